package com.lornelix.ndroid.model.writer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One article listed on a writer's page: title, image, path and channel.
 */
public class WriterDetailItem {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("path")
    @Expose
    private String path;
    @SerializedName("channel")
    @Expose
    private String channel;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPath() {
        return path;
    }

    public String getChannel() {
        return channel;
    }
}
