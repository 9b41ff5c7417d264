package com.lornelix.ndroid.model.bookmark;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.article.ArticleChannel;
import com.lornelix.ndroid.model.article.ArticleGallery;

import java.util.List;

/**
 * One bookmarked entry of the bookmark list reply: an article with the same keys as ArticleItem,
 * of which the bookmark rows read these.
 */
public class BookmarkItem {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("path")
    @Expose
    private String path;
    @SerializedName("published_date")
    @Expose
    private String publishedDate;
    @SerializedName("channels")
    @Expose
    private ArticleChannel channels;
    @SerializedName("gallery")
    @Expose
    private List<ArticleGallery> gallery = null;

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public ArticleChannel getNewsChannel() {
        return channels;
    }

    public List<ArticleGallery> getNewsGallery() {
        return gallery;
    }
}
