package com.lornelix.ndroid.model.article;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Short article entry used for the highlight, more-in-channel, latest and most-viewed lists.
 */
public class ArticleMoreInChannel {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("channel")
    @Expose
    private String channel;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("path")
    @Expose
    private String path;

    public String getTitle() {
        return title;
    }

    public String getChannel() {
        return channel;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPath() {
        return path;
    }
}
