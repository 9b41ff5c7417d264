/*
 * Gson envelope for a most-shared reply. It carries the GenericResponse block, a separate
 * top-level status string and a list of MostSharedItem entries.
 */
package com.lornelix.ndroid.model.most_shared;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;

import java.util.List;

public class MostSharedModel {
    @SerializedName("response")
    @Expose
    private GenericResponse response;
    /**
     * The status string is mapped independently of the GenericResponse block, and nothing here
     * checks that the two agree.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The list starts as null and stays null if the "data" key is absent.
     */
    @SerializedName("data")
    @Expose
    private List<MostSharedItem> data = null;

    public GenericResponse getResponse() {
        return response;
    }

    public void setResponse(GenericResponse response) {
        this.response = response;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<MostSharedItem> getData() {
        return data;
    }

    public void setData(List<MostSharedItem> data) {
        this.data = data;
    }
}
