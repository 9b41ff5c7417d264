/*
 * Gson-mapped envelope pairing a GenericResponse read from the "response" key with a
 * ValidateOtpData payload read from "data". Callers read both through the getters, and either may
 * be null when its key is absent.
 */
package com.lornelix.ndroid.model.user.validate_otp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;

public class ValidateOtpModel {

    @SerializedName("response")
    @Expose
    private GenericResponse response;

    @SerializedName("data")
    @Expose
    private ValidateOtpData data;

    public GenericResponse getResponse() {
        return response;
    }

    public void setResponse(GenericResponse response) {
        this.response = response;
    }

    public ValidateOtpData getData() {
        return data;
    }

    public void setData(ValidateOtpData data) {
        this.data = data;
    }
}
