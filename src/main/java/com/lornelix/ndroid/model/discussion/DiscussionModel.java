package com.lornelix.ndroid.model.discussion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of the discussion call: the list of comments.
 */
public class DiscussionModel {
    @SerializedName("data")
    @Expose
    private List<DiscussionItem> data;

    public List<DiscussionItem> getData() {
        return data;
    }
}
