package com.lornelix.ndroid.model.purchase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Nested created_at block of a purchase history item; holds the date text.
 */
public class CreatedAt {
    @SerializedName("date")
    @Expose
    private String date;

    public String getDate() {
        return date;
    }
}
