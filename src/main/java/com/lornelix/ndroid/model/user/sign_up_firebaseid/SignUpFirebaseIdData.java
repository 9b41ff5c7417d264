package com.lornelix.ndroid.model.user.sign_up_firebaseid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of the Firebase session registration; holds the session id the server issued.
 */
public class SignUpFirebaseIdData {
    @SerializedName("session_id")
    @Expose
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }
}
