package com.lornelix.ndroid.model.newsletter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;

import java.util.List;

/**
 * Gson envelope of the newsletter list replies.
 */
public class NewsletterModel {
    @SerializedName("response")
    @Expose
    private GenericResponse response;
    @SerializedName("data")
    @Expose
    private List<NewsletterItem> data;

    public GenericResponse getResponse() {
        return response;
    }

    public List<NewsletterItem> getData() {
        return data;
    }
}
