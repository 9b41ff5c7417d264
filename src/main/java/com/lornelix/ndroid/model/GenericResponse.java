package com.lornelix.ndroid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Shared "response" block of every reply envelope: the server's status code and its text.
 */
public class GenericResponse {
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("text")
    @Expose
    private String text;

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
