package com.lornelix.ndroid.model.weekender;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.article.ArticleItem;

import java.util.List;

/**
 * One channel section of the weekender home: its name and its articles.
 */
public class WeekenderHomeItem {
    @SerializedName("channel_name")
    @Expose
    private String channelName;
    @SerializedName("articles")
    @Expose
    private List<ArticleItem> articles;

    public String getChannelName() {
        return channelName;
    }

    public List<ArticleItem> getArticles() {
        return articles;
    }
}
