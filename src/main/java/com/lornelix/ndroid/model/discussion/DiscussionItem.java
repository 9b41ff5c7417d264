package com.lornelix.ndroid.model.discussion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One comment of an article discussion: author, text, date, like count and avatar URL.
 */
public class DiscussionItem {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("comment_date")
    @Expose
    private String commentDate;
    @SerializedName("like")
    @Expose
    private int like;
    @SerializedName("image")
    @Expose
    private String image;

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public int getLike() {
        return like;
    }

    public String getImage() {
        return image;
    }
}
