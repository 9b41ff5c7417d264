/*
 * Maps a change-password reply, with a GenericResponse under "response" and, under "data", the
 * ValidateOtpData type that OTP validation also uses, so both replies share one data shape.
 */
package com.lornelix.ndroid.model.user.change_password;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;
import com.lornelix.ndroid.model.user.validate_otp.ValidateOtpData;

public class ChangePasswordModel {

    @SerializedName("response")
    @Expose
    private GenericResponse response;

    /**
     * Stays null if the reply omits "data".
     */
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
