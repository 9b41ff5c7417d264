package com.lornelix.ndroid.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;

/**
 * Gson envelope of the user replies (sign-in, sign-up, user info).
 */
public class UserModel {
    @SerializedName("response")
    @Expose
    private GenericResponse response;
    @SerializedName("data")
    @Expose
    private UserData data;

    public GenericResponse getResponse() {
        return response;
    }

    public UserData getData() {
        return data;
    }
}
