/*
 * Maps a sign-up reply into a GenericResponse under "response" and a SignUpData under "data".
 */
package com.lornelix.ndroid.model.user.sign_up;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;

public class SignUpModel {

    @SerializedName("response")
    @Expose
    private GenericResponse response;

    /**
     * Null if the reply has no "data" key, so check it before use.
     */
    @SerializedName("data")
    @Expose
    private SignUpData data;

    public GenericResponse getResponse() {
        return response;
    }

    public void setResponse(GenericResponse response) {
        this.response = response;
    }

    public SignUpData getData() {
        return data;
    }

    public void setData(SignUpData data) {
        this.data = data;
    }
}
