/*
 * Gson envelope for a most-viewed reply. It pairs the GenericResponse block with a list of entries
 * under the "data" key.
 */
package com.lornelix.ndroid.model.most_viewed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;
import com.lornelix.ndroid.model.article.ArticleMoreInChannel;

import java.util.List;

public class MostViewedModel {
    @SerializedName("response")
    @Expose
    private GenericResponse response;
    /**
     * Entries reuse the ArticleMoreInChannel type, so that class's field mapping decides which
     * JSON keys each item reads. The list stays null when "data" is absent.
     */
    @SerializedName("data")
    @Expose
    private List<ArticleMoreInChannel> data = null;

    public GenericResponse getResponse() {
        return response;
    }

    public void setResponse(GenericResponse response) {
        this.response = response;
    }

    public List<ArticleMoreInChannel> getData() {
        return data;
    }

    public void setData(List<ArticleMoreInChannel> data) {
        this.data = data;
    }
}
