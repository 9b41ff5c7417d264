/*
 * Gson-mapped gift details: a path string plus two counts, a maximum and a remaining number. No
 * relation between the counts is checked here, such as remaining not exceeding maximum.
 */
package com.lornelix.ndroid.model.gift;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateGiftItem {
    @SerializedName("gift_path")
    @Expose
    private String giftPath;
    /**
     * As primitive ints, both counts read 0 when the key is missing or JSON null, so a real 0
     * cannot be told apart from an absent value.
     */
    @SerializedName("gift_maximum")
    @Expose
    private int giftMaximum;
    @SerializedName("gift_remaining")
    @Expose
    private int giftRemaining;

    public String getGiftPath() {
        return giftPath;
    }

    public void setGiftPath(String giftPath) {
        this.giftPath = giftPath;
    }

    public int getGiftMaximum() {
        return giftMaximum;
    }

    public void setGiftMaximum(int giftMaximum) {
        this.giftMaximum = giftMaximum;
    }

    public int getGiftRemaining() {
        return giftRemaining;
    }

    public void setGiftRemaining(int giftRemaining) {
        this.giftRemaining = giftRemaining;
    }
}
