package com.lornelix.ndroid.model.most_shared;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the most-shared reply, a short article entry with the same keys as
 * ArticleMoreInChannel.
 */
public class MostSharedItem {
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
