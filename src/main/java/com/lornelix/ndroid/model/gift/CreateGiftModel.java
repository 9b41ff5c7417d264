package com.lornelix.ndroid.model.gift;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;

/**
 * Gson envelope of the create-gift reply; callers read only its response code.
 */
public class CreateGiftModel {
    @SerializedName("response")
    @Expose
    private GenericResponse response;

    public GenericResponse getResponse() {
        return response;
    }
}
