package com.lornelix.ndroid.view;

import com.google.gson.JsonObject;

/**
 * Receives the reply for a deep link, either the raw JSON body or an error string.
 */
public interface DeeplinkView {
    void onSuccess(JsonObject jsonObject);

    void onError(String message);
}
