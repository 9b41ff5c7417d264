package com.lornelix.ndroid.model.user.sign_up_firebaseid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the Firebase session registration: HTTP-like status, error text and the result block.
 */
public class SignUpFirebaseIdModel {
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("result")
    @Expose
    private SignUpFirebaseIdResult result;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public SignUpFirebaseIdResult getResult() {
        return result;
    }
}
