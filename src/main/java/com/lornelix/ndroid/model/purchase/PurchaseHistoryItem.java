/*
 * Holds one purchase-history entry as Gson fills it from JSON. Each field takes the value of the
 * snake_case key named in its @SerializedName. The getters and setters are named after those keys
 * and read and replace the fields directly.
 */
package com.lornelix.ndroid.model.purchase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PurchaseHistoryItem {

    /**
     * Fields have package access, so classes in this package can read them without the getters.
     * The boxed Integer lets a missing or null "package_id" stay null, and unboxing it to int
     * would then throw a NullPointerException.
     */
    @SerializedName("package_id")
    @Expose
    Integer package_id;
    /**
     * Deserialized as a nested object into CreatedAt, whereas "expired_at" is kept as a raw
     * string.
     */
    @SerializedName("created_at")
    @Expose
    CreatedAt created_at;
    @SerializedName("status")
    @Expose
    String status;
    @SerializedName("expired_at")
    @Expose
    String expired_at;
    /**
     * Kept as the string the server sends, so any arithmetic needs parsing first and a non-numeric
     * value would fail there.
     */
    @SerializedName("amount")
    @Expose
    String amount;
    @SerializedName("package_name")
    @Expose
    String package_name;
    /**
     * Same null rule as package_id: an absent "duration" leaves this null.
     */
    @SerializedName("duration")
    @Expose
    Integer duration;
    @SerializedName("payment_currency")
    @Expose
    String payment_currency;
    @SerializedName("transaction_id")
    @Expose
    String transaction_id;
    @SerializedName("payment_channel")
    @Expose
    String payment_channel;

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public Integer getPackage_id() {
        return package_id;
    }

    public void setPackage_id(Integer package_id) {
        this.package_id = package_id;
    }

    public CreatedAt getCreated_at() {
        return created_at;
    }

    public void setCreated_at(CreatedAt created_at) {
        this.created_at = created_at;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPayment_channel() {
        return payment_channel;
    }

    public void setPayment_channel(String payment_channel) {
        this.payment_channel = payment_channel;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExpired_at() {
        return expired_at;
    }

    public void setExpired_at(String expired_at) {
        this.expired_at = expired_at;
    }

    public String getPayment_currency() {
        return payment_currency;
    }

    public void setPayment_currency(String payment_currency) {
        this.payment_currency = payment_currency;
    }


}
