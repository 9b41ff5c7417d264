package com.lornelix.ndroid.model.weekender;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;

import java.util.List;

/**
 * Gson envelope of the weekender home reply.
 */
public class WeekenderHomeModel {
    @SerializedName("response")
    @Expose
    private GenericResponse response;
    @SerializedName("data")
    @Expose
    private List<WeekenderHomeItem> data;

    public GenericResponse getResponse() {
        return response;
    }

    public List<WeekenderHomeItem> getData() {
        return data;
    }
}
