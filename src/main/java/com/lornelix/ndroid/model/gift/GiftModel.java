package com.lornelix.ndroid.model.gift;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;

import java.util.List;

/**
 * Gson envelope of the gift list reply.
 */
public class GiftModel {
    @SerializedName("response")
    @Expose
    private GenericResponse response;
    @SerializedName("data")
    @Expose
    private List<GiftItem> data;

    public GenericResponse getResponse() {
        return response;
    }

    public List<GiftItem> getData() {
        return data;
    }
}
