package com.lornelix.ndroid.model.writer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;

import java.util.List;

/**
 * Gson envelope of the writer list reply.
 */
public class WriterModel {
    @SerializedName("response")
    @Expose
    private GenericResponse response;
    @SerializedName("data")
    @Expose
    private List<WriterItem> data;

    public GenericResponse getResponse() {
        return response;
    }

    public List<WriterItem> getData() {
        return data;
    }
}
