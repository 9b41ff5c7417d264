/*
 * Holds one decoded API reply: Gson fills response from the "response" key and fills data from the
 * "data" array, turning each element into a MultimediaItem.
 */
package com.lornelix.ndroid.model.multimedia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;

import java.util.List;

public class MultimediaModel {

    @SerializedName("response")
    @Expose
    private GenericResponse response;
    @SerializedName("data")
    @Expose
    private List<MultimediaItem> data = null;

    public GenericResponse getResponse() {
        return response;
    }

    public void setResponse(GenericResponse response) {
        this.response = response;
    }

    /**
     * Returns null, not an empty list, when the reply has no "data" key, so callers must check
     * before iterating.
     */
    public List<MultimediaItem> getData() {
        return data;
    }

    public void setData(List<MultimediaItem> data) {
        this.data = data;
    }

}
