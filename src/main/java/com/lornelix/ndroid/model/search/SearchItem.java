/*
 * Holds one search result as Gson reads it. Each string field takes the JSON key in its
 * @SerializedName, which here is camelCase and matches the field name, and plain getters and
 * setters expose the fields.
 */
package com.lornelix.ndroid.model.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, with only String fields, so Java serialization can write out an instance as it
 * stands.
 */
public class SearchItem implements Serializable {

    @SerializedName("channel")
    @Expose
    private String channel;
    @SerializedName("publishedAt")
    @Expose
    private String publishedAt;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("path")
    @Expose
    private String path;
    /**
     * pageUrl and imageUrl are kept as plain strings, and nothing here checks that they form URLs.
     */
    @SerializedName("pageUrl")
    @Expose
    private String pageUrl;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public String getChannel() {
        return channel;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String author) {
        this.imageUrl = author;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPageUrl(String channel) {
        this.pageUrl = channel;
    }

}
