package com.lornelix.ndroid.model.article;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Channel block of an article: its name, display colour and parent channel.
 */
public class ArticleChannel {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("color")
    @Expose
    private String color;
    @SerializedName("parent")
    @Expose
    private String parent;

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public String getParent() {
        return parent;
    }
}
