package com.lornelix.ndroid.view;

import com.google.gson.JsonObject;

/**
 * Receives the search reply, either the raw JSON body or an error string.
 */
public interface NewSearchView {
    void onSuccess(JsonObject jsonObject);

    void onError(String message);
}
