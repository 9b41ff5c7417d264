package com.lornelix.ndroid.model.article_analytic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Analytics description of one article, sent with article events to Firebase.
 * Every field is boxed or a String, so a missing key reads as null.
 */
public class ArticleAnalyticItem {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("channel")
    @Expose
    private String channel;
    @SerializedName("sub_channel")
    @Expose
    private String subChannel;
    @SerializedName("writer")
    @Expose
    private String writer;
    @SerializedName("date")
    @Expose
    private Long date;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("path")
    @Expose
    private String path;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("tags")
    @Expose
    private String tags;
    @SerializedName("is_premium")
    @Expose
    private Boolean isPremium;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getChannel() {
        return channel;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public String getWriter() {
        return writer;
    }

    public Long getDate() {
        return date;
    }

    public String getLocation() {
        return location;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getTags() {
        return tags;
    }

    public Boolean getIsPremium() {
        return isPremium;
    }
}
