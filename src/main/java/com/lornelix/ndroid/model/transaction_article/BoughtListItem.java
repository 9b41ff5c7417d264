/*
 * Holds one purchased-article entry as Gson reads it from JSON, with every field a string and
 * plain getters and setters reading and replacing them. Several keys differ from the field names,
 * so a field can be renamed without changing parsing only while its @SerializedName stays the
 * same.
 */
package com.lornelix.ndroid.model.transaction_article;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BoughtListItem implements Serializable {

    @SerializedName("channel")
    @Expose
    private String channel;
    /**
     * Read from "purchased_at" and kept as raw text with no date parsing.
     */
    @SerializedName("purchased_at")
    @Expose
    private String purchasedAt;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("path")
    @Expose
    private String path;
    /**
     * Read from the "image" key, not "imageUrl".
     */
    @SerializedName("image")
    @Expose
    private String imageUrl;
    /**
     * Read from "transaction_id", while the accessors use camelCase.
     */
    @SerializedName("transaction_id")
    @Expose
    private String transactionId;
    @SerializedName("currency")
    @Expose
    private String currency;
    /**
     * The amount stays a string next to "currency", and turning it into a number or formatting it
     * is left to the caller.
     */
    @SerializedName("payment_amount")
    @Expose
    private String payment_amount;

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public String getPurchasedAt() {
        return purchasedAt;
    }

    public String getChannel() {
        return channel;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPayment_amount() {
        return payment_amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setImageUrl(String author) {
        this.imageUrl = author;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPurchasedAt(String publishedAt) {
        this.purchasedAt = publishedAt;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setTransactionId(String channel) {
        this.transactionId = channel;
    }

    public void setPayment_amount(String payment_amount) {
        this.payment_amount = payment_amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }




}
