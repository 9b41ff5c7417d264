package com.lornelix.ndroid.model.purchase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;

import java.util.List;

/**
 * Gson envelope of the purchase history reply.
 */
public class PurchaseHistoryModel {
    @SerializedName("response")
    @Expose
    private GenericResponse response;
    @SerializedName("data")
    @Expose
    private List<PurchaseHistoryItem> data;

    public GenericResponse getResponse() {
        return response;
    }

    public List<PurchaseHistoryItem> getData() {
        return data;
    }
}
