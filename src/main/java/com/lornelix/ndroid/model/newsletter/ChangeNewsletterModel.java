/*
 * Wraps a reply with the shared "response" object and a "data" array, which Gson turns into a list
 * of ChangeNewsletterItem.
 */
package com.lornelix.ndroid.model.newsletter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;

import java.util.List;

public class ChangeNewsletterModel {

    @SerializedName("response")
    @Expose
    private GenericResponse response;
    @SerializedName("data")
    @Expose
    private List<ChangeNewsletterItem> data = null;

    public GenericResponse getResponse() {
        return response;
    }

    public void setResponse(GenericResponse response) {
        this.response = response;
    }

    /**
     * Returns the field itself, so changes to the returned list change this model. It is null when
     * "data" was absent.
     */
    public List<ChangeNewsletterItem> getData() {
        return data;
    }

    public void setData(List<ChangeNewsletterItem> data) {
        this.data = data;
    }

}
