package com.lornelix.ndroid.model.related_article;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;
import com.lornelix.ndroid.model.article.ArticleItem;

import java.util.List;

/**
 * Gson envelope of the related-article reply; data holds the related articles.
 */
public class RelatedArticleModel {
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
