/*
 * Wraps a single analytics payload decoded by Gson: response carries the status envelope and data
 * holds the one ArticleAnalyticItem. data stays null when the key is absent, so check it before
 * use.
 */
package com.lornelix.ndroid.model.article_analytic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;

public class ArticleAnalyticModel {

    @SerializedName("response")
    @Expose
    private GenericResponse response;
    @SerializedName("data")
    @Expose
    private ArticleAnalyticItem data = null;

    public GenericResponse getResponse() {
        return response;
    }

    public void setResponse(GenericResponse response) {
        this.response = response;
    }

    public ArticleAnalyticItem getData() {
        return data;
    }

    public void setData(ArticleAnalyticItem data) {
        this.data = data;
    }
}
