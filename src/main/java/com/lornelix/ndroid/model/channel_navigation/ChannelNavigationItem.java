/*
 * Describes one navigation channel decoded by Gson, with a title, path, colour string and featured
 * flag. Child channels of the same type nest under sub_channels to form a tree. Implementing
 * Serializable lets the whole tree pass through Java serialization, since every field is a String,
 * a boolean or a List of this type.
 */
package com.lornelix.ndroid.model.channel_navigation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ChannelNavigationItem implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("path")
    @Expose
    private String path;
    /**
     * Null rather than empty when the key is absent, so leaf channels may hold null here and any
     * recursion over the tree must check before descending.
     */
    @SerializedName("sub_channels")
    @Expose
    private List<ChannelNavigationItem> subChannels = null;
    @SerializedName("channel_color")
    @Expose
    private String channelColor;
    @SerializedName("is_featured")
    @Expose
    private boolean isFeatured;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<ChannelNavigationItem> getSubChannels() {
        return subChannels;
    }

    public void setSubChannels(List<ChannelNavigationItem> subChannels) {
        this.subChannels = subChannels;
    }

    public String getChannelColor() {
        return channelColor;
    }

    public void setChannelColor(String channelColor) {
        this.channelColor = channelColor;
    }

    public boolean isFeatured() {
        return isFeatured;
    }

    public void setFeatured(boolean featured) {
        isFeatured = featured;
    }
}
