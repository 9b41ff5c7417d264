package com.lornelix.ndroid.model.transaction_article;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;

import java.util.List;

/**
 * Gson envelope of the bought-articles reply: the shared response block and the bought items.
 */
public class BoughtListModel {
    @SerializedName("response")
    @Expose
    private GenericResponse response;
    @SerializedName("data")
    @Expose
    private List<BoughtListItem> data;

    public GenericResponse getResponse() {
        return response;
    }

    public List<BoughtListItem> getData() {
        return data;
    }
}
