package com.lornelix.ndroid.model.user.forgot_password;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of the forgot-password reply: the reset token, or a message when there is none.
 */
public class ForgotPasswordData {
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("message")
    @Expose
    private String message;

    public String getToken() {
        return token;
    }

    public String getMessage() {
        return message;
    }
}
