/*
 * Maps a forgot-password reply into a GenericResponse under "response" and a ForgotPasswordData
 * under "data".
 */
package com.lornelix.ndroid.model.user.forgot_password;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;

public class ForgotPasswordModel {

    @SerializedName("response")
    @Expose
    private GenericResponse response;

    /**
     * Null when "data" is absent from the JSON, so check it before use.
     */
    @SerializedName("data")
    @Expose
    private ForgotPasswordData data;

    public GenericResponse getResponse() {
        return response;
    }

    public void setResponse(GenericResponse response) {
        this.response = response;
    }

    public ForgotPasswordData getData() {
        return data;
    }

    public void setData(ForgotPasswordData data) {
        this.data = data;
    }
}
