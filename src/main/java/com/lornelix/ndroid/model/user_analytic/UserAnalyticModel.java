/*
 * Gson-mapped envelope carrying a GenericResponse under "response" and a single UserAnalyticItem,
 * not a list, under "data". Both fields stay null until Gson or a setter assigns them.
 */
package com.lornelix.ndroid.model.user_analytic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;

public class UserAnalyticModel {

    @SerializedName("response")
    @Expose
    private GenericResponse response;
    /**
     * The explicit null matches the default for object fields.
     */
    @SerializedName("data")
    @Expose
    private UserAnalyticItem data = null;

    public GenericResponse getResponse() {
        return response;
    }

    public void setResponse(GenericResponse response) {
        this.response = response;
    }

    public UserAnalyticItem getData() {
        return data;
    }

    public void setData(UserAnalyticItem data) {
        this.data = data;
    }

}
