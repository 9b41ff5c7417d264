package com.lornelix.ndroid.model.channel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One selectable news channel, kept in preferences as JSON: its title, path and image URL.
 */
public class ChannelItem {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("path")
    @Expose
    private String path;
    @SerializedName("image")
    @Expose
    private String image;

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public String getImage() {
        return image;
    }
}
