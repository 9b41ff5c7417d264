package com.lornelix.ndroid.model.article;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;

import java.util.List;

/**
 * Gson envelope for article lists and single-article replies.
 */
public class ArticleModel {
    @SerializedName("response")
    @Expose
    private GenericResponse response;
    @SerializedName("data")
    @Expose
    private List<ArticleItem> data;

    public GenericResponse getResponse() {
        return response;
    }

    public List<ArticleItem> getData() {
        return data;
    }
}
