package com.lornelix.ndroid.model.gift;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One gifted article: its title, share link, image, view count, and the share and expiry dates
 * (yyyy-MM-dd text).
 */
public class GiftItem {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("gift_path")
    @Expose
    private String giftPath;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("total_view")
    @Expose
    private int totalView;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("expired_at")
    @Expose
    private String expiredAt;

    public String getTitle() {
        return title;
    }

    public String getGiftPath() {
        return giftPath;
    }

    public String getImage() {
        return image;
    }

    public int getTotalView() {
        return totalView;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getExpiredAt() {
        return expiredAt;
    }
}
