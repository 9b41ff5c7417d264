package com.lornelix.ndroid.view;

import com.google.gson.JsonObject;

/**
 * Receives the reply of a newspaper booking, either the raw JSON body or an error string.
 */
public interface BookingView {
    void onSuccess(JsonObject jsonObject);

    void onError(String message);
}
