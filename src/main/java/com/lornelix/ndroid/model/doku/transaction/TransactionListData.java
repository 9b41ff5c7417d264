/*
 * Gson-mapped record for one purchased item: its image, title, path, channel and two timestamps,
 * all kept as raw strings. Each JSON key is fixed by @SerializedName. Renaming a Java field
 * therefore leaves the mapping intact, but changing a key string breaks it. Any key missing from
 * the JSON leaves its field null.
 */
package com.lornelix.ndroid.model.doku.transaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionListData {
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("path")
    @Expose
    private String path;
    @SerializedName("channel")
    @Expose
    private String channel;
    /**
     * published_at and purchased_at are stored exactly as the JSON sends them. Nothing here parses
     * or checks them as dates, so their format depends entirely on the server.
     */
    @SerializedName("published_at")
    @Expose
    private String published_at;
    @SerializedName("purchased_at")
    @Expose
    private String purchased_at;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public String getChannel() {
        return channel;
    }

    public String getPublished_at() {
        return published_at;
    }

    public String getPurchased_at() {
        return purchased_at;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPublished_at(String published_at) {
        this.published_at = published_at;
    }

    public void setPurchased_at(String purchased_at) {
        this.purchased_at = purchased_at;
    }
}
