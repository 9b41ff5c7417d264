package com.lornelix.ndroid.model.ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;

/**
 * Gson envelope of the ads reply; callers read only its response code.
 */
public class AdsModel {
    @SerializedName("response")
    @Expose
    private GenericResponse response;

    public GenericResponse getResponse() {
        return response;
    }
}
