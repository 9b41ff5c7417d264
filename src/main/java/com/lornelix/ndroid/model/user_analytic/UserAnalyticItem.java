/*
 * Flat Gson-mapped record of one user's account and subscription details, read from a JSON object
 * whose keys match the @SerializedName values. Gson fills the fields by reflection, so the setters
 * serve only code that builds or edits an item by hand. Every field except autoRenewal is a
 * String, so dates and day counts arrive unparsed and any conversion is left to the caller.
 */
package com.lornelix.ndroid.model.user_analytic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserAnalyticItem {

    /**
     * The account and identity strings are stored verbatim, and the class does no validation,
     * trimming or null checks on any of them.
     */
    @SerializedName("loginStatus")
    @Expose
    private String loginStatus;
    @SerializedName("subscriberId")
    @Expose
    private String subscriberId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("subscriptionStatus")
    @Expose
    private String subscriptionStatus;
    @SerializedName("subscriptionProduct")
    @Expose
    private String subscriptionProduct;
    @SerializedName("subscriptionPackage")
    @Expose
    private String subscriptionPackage;
    @SerializedName("subscriptionLocation")
    @Expose
    private String subscriptionLocation;
    /**
     * subscriptionDate, subscriptionExpires and renewalDate keep the raw strings from the JSON
     * with no format enforced, so any parsing must tolerate null and unexpected text.
     */
    @SerializedName("subscriptionDate")
    @Expose
    private String subscriptionDate;
    @SerializedName("subscriptionExpires")
    @Expose
    private String subscriptionExpires;
    /**
     * Boxed Boolean rather than boolean, so a missing or JSON-null autoRenewal stays null instead
     * of defaulting to false. Code that unboxes it directly, as in if (getAutoRenewal()), throws
     * NullPointerException in that case.
     */
    @SerializedName("autoRenewal")
    @Expose
    private Boolean autoRenewal;
    @SerializedName("renewalDate")
    @Expose
    private String renewalDate;
    /**
     * This field is a String, not a number, yet a JSON number such as 30 is still accepted: Gson's
     * String adapter reads numeric tokens as text and stores "30".
     */
    @SerializedName("daysSubscribed")
    @Expose
    private String daysSubscribed;

    public String getLoginStatus() {
        return loginStatus;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getSubscriptionStatus() {
        return subscriptionStatus;
    }

    public String getSubscriptionProduct() {
        return subscriptionProduct;
    }

    public String getSubscriptionPackage() {
        return subscriptionPackage;
    }

    public String getSubscriptionLocation() {
        return subscriptionLocation;
    }

    public String getSubscriptionDate() {
        return subscriptionDate;
    }

    public String getSubscriptionExpires() {
        return subscriptionExpires;
    }

    /**
     * Returns the stored boxed value unchanged, which may be null, so test it against null before
     * unboxing.
     */
    public Boolean getAutoRenewal() {
        return autoRenewal;
    }

    public String getRenewalDate() {
        return renewalDate;
    }

    public String getDaysSubscribed() {
        return daysSubscribed;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSubscriptionStatus(String subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

    public void setSubscriptionProduct(String subscriptionProduct) {
        this.subscriptionProduct = subscriptionProduct;
    }

    public void setSubscriptionPackage(String subscriptionPackage) {
        this.subscriptionPackage = subscriptionPackage;
    }

    public void setSubscriptionLocation(String subscriptionLocation) {
        this.subscriptionLocation = subscriptionLocation;
    }

    public void setSubscriptionDate(String subscriptionDate) {
        this.subscriptionDate = subscriptionDate;
    }

    public void setSubscriptionExpires(String subscriptionExpires) {
        this.subscriptionExpires = subscriptionExpires;
    }

    public void setAutoRenewal(Boolean autoRenewal) {
        this.autoRenewal = autoRenewal;
    }

    public void setRenewalDate(String renewalDate) {
        this.renewalDate = renewalDate;
    }

    public void setDaysSubscribed(String daysSubscribed) {
        this.daysSubscribed = daysSubscribed;
    }

}
