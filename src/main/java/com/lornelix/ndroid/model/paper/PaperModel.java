/*
 * Gson-mapped envelope pairing a GenericResponse from the "response" key with a list of PaperItem
 * entries from the "data" array, each passed through a plain getter and setter.
 */
package com.lornelix.ndroid.model.paper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;

import java.util.List;

public class PaperModel {

    @SerializedName("response")
    @Expose
    private GenericResponse response;

    /**
     * Null, not empty, when the JSON lacks "data".
     */
    @SerializedName("data")
    @Expose
    private List<PaperItem> data = null;

    public GenericResponse getResponse() {
        return response;
    }

    public void setResponse(GenericResponse response) {
        this.response = response;
    }

    public List<PaperItem> getData() {
        return data;
    }

    public void setData(List<PaperItem> data) {
        this.data = data;
    }

}
