package com.lornelix.ndroid.model.bookmark;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;
import com.lornelix.ndroid.model.article.ArticleItem;

/**
 * Gson envelope of the change-bookmark reply; data is the article with its new bookmark state.
 */
public class ChangeBookmarkModel {
    @SerializedName("response")
    @Expose
    private GenericResponse response;
    @SerializedName("data")
    @Expose
    private ArticleItem data;

    public GenericResponse getResponse() {
        return response;
    }

    public ArticleItem getData() {
        return data;
    }
}
