/*
 * Gson-mapped envelope of a quick-count reply, with GenericResponse from "response" and
 * QuickCountCentralData from "data" behind getter and setter pairs.
 */
package com.lornelix.ndroid.model.quick_count;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;

public class QuickCountModel {

    @SerializedName("response")
    @Expose
    private GenericResponse response;

    /**
     * Null when the reply has no "data" object, so callers check it before reading getIs_show or
     * getQuick_count_data.
     */
    @SerializedName("data")
    @Expose
    private QuickCountCentralData data;

    public GenericResponse getResponse() {
        return response;
    }

    public void setResponse(GenericResponse response) {
        this.response = response;
    }

    public QuickCountCentralData getData() {
        return data;
    }

    public void setData(QuickCountCentralData data) {
        this.data = data;
    }


}
