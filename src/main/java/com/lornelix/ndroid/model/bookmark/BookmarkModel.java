package com.lornelix.ndroid.model.bookmark;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;

import java.util.List;

/**
 * Gson envelope of the bookmark list and delete-all replies.
 */
public class BookmarkModel {
    @SerializedName("response")
    @Expose
    private GenericResponse response;
    @SerializedName("data")
    @Expose
    private List<BookmarkItem> data;

    public GenericResponse getResponse() {
        return response;
    }

    public List<BookmarkItem> getData() {
        return data;
    }
}
