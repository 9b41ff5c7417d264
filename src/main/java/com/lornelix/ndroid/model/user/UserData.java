/*
 * Holds one user's account and subscription details as Gson maps them to and from JSON keys such
 * as "userid" and "is_premium". Each field pairs a @SerializedName key with @Expose, so Gson reads
 * and writes it even when set to skip unannotated fields. Several constructors fill different
 * subsets of fields when the object is built in code. The getters and setters only read or write a
 * field, with no checks or side effects.
 */
package com.lornelix.ndroid.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserData {
    @SerializedName("key")
    @Expose
    private String key;
    /**
     * userId, timestart and isPremium are boxed and have no default, so they stay null when the
     * JSON lacks the key. Unboxing them to int or boolean then throws a NullPointerException, so
     * check them first.
     */
    @SerializedName("userid")
    @Expose
    private Integer userId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("timestart")
    @Expose
    private Integer timestart;
    @SerializedName("is_premium")
    @Expose
    private Boolean isPremium;
    /**
     * From here down each field starts at 0, false or an empty string, so a missing key yields
     * that value rather than null.
     */
    @SerializedName("article_left")
    @Expose
    private int article_left = 0;
    @SerializedName("article_quota")
    @Expose
    private int article_quota = 0;
    @SerializedName("gift_quota")
    @Expose
    private int gift_quota = 0;
    @SerializedName("is_show_welcome_back")
    @Expose
    private boolean is_show_welcome_back = false;
    @SerializedName("premium_until")
    @Expose
    private String premium_until ="";
    @SerializedName("phone_number")
    @Expose
    private String phone_number = "";
    @SerializedName("gender")
    @Expose
    private String gender = "";
    @SerializedName("address")
    @Expose
    private String address = "";
    @SerializedName("package_name")
    @Expose
    private String packageName = "";
    @SerializedName("is_premium_epost")
    @Expose
    private Boolean isPremiumEPost = false;
    @SerializedName("is_upgradable")
    @Expose
    private Boolean isUpgradable = false;

    /**
     * Gson builds instances through this no-arg constructor, so the field initializers run and
     * keys absent from the JSON keep their defaults.
     */
    public UserData() {
    }

    /**
     * Sets the six core fields, resets both article counts to 0 and sets premium_until and
     * phone_number to empty. gift_quota, is_show_welcome_back, gender, address, packageName,
     * isPremiumEPost and isUpgradable keep their field defaults.
     */
    public UserData(String key, Integer userId, String name, String email, Integer timestart, Boolean isPremium) {
        this.key = key;
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.timestart = timestart;
        this.isPremium = isPremium;
        this.article_left = 0;
        this.article_quota = 0;
        this.premium_until = "";
        this.phone_number = "";
    }

    /**
     * Leaves isPremiumEPost and isUpgradable at false. In this and the next two constructors
     * gift_quota is the last argument, after the strings and any Boolean flags.
     */
    public UserData(String key, Integer userId, String name, String email, Integer timestart, Boolean isPremium, int article_left, int article_quota, String premium_until, String phone_number, int gift_quota) {
        this.key = key;
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.timestart = timestart;
        this.isPremium = isPremium;
        this.article_left = article_left;
        this.article_quota = article_quota;
        this.gift_quota = gift_quota;
        this.premium_until = premium_until;
        this.phone_number = phone_number;
    }

    /**
     * Adds isPremiumEPost. Passing null stores null rather than the false default, so
     * getPremiumEPost then returns null.
     */
    public UserData(String key, Integer userId, String name, String email, Integer timestart, Boolean isPremium, int article_left, int article_quota, String premium_until, String phone_number, Boolean isPremiumEPost, int gift_quota) {
        this.key = key;
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.timestart = timestart;
        this.isPremium = isPremium;
        this.article_left = article_left;
        this.article_quota = article_quota;
        this.premium_until = premium_until;
        this.phone_number = phone_number;
        this.isPremiumEPost = isPremiumEPost;
        this.gift_quota = gift_quota;
    }

    /**
     * The fullest constructor, which also sets isUpgradable. is_show_welcome_back, gender, address
     * and packageName still keep their defaults.
     */
    public UserData(String key, Integer userId, String name, String email, Integer timestart, Boolean isPremium, int article_left, int article_quota, String premium_until, String phone_number, Boolean isPremiumEPost, Boolean isUpgradable, int gift_quota) {
        this.key = key;
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.timestart = timestart;
        this.isPremium = isPremium;
        this.article_left = article_left;
        this.article_quota = article_quota;
        this.premium_until = premium_until;
        this.phone_number = phone_number;
        this.isPremiumEPost = isPremiumEPost;
        this.isUpgradable = isUpgradable;
        this.gift_quota = gift_quota;
    }

    /**
     * The only constructor that sets is_show_welcome_back. As in the six-argument form, it zeroes
     * the article counts and empties premium_until and phone_number.
     */
    public UserData(String key, Integer userId, String name, String email, Integer timestart, Boolean isPremium, int gift_quota, boolean is_show_welcome_back) {
        this.key = key;
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.timestart = timestart;
        this.isPremium = isPremium;
        this.article_left = 0;
        this.article_quota = 0;
        this.gift_quota = gift_quota;
        this.is_show_welcome_back = is_show_welcome_back;
        this.premium_until = "";
        this.phone_number = "";
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getTimestart() {
        return timestart;
    }

    public void setTimestart(Integer timestart) {
        this.timestart = timestart;
    }

    public Boolean getIsPremium() {
        return isPremium;
    }

    public void setIsPremium(Boolean isPremium) {
        this.isPremium = isPremium;
    }

    /**
     * This pair and getIsPremium/setIsPremium read and write the same isPremium field, so a change
     * made through one pair shows through the other.
     */
    public Boolean getPremium() {
        return isPremium;
    }

    public void setPremium(Boolean premium) {
        isPremium = premium;
    }

    public int getArticle_left() {
        return article_left;
    }

    public void setArticle_left(int article_left) {
        this.article_left = article_left;
    }

    public int getArticle_quota() {
        return article_quota;
    }

    public void setArticle_quota(int article_quota) {
        this.article_quota = article_quota;
    }

    public int getGift_quota() {
        return gift_quota;
    }

    public void setGift_quota(int gift_quota) {
        this.gift_quota = gift_quota;
    }

    /**
     * Returns a primitive, so it gives false rather than null when the key was missing.
     */
    public boolean getIs_show_welcome_back() {
        return is_show_welcome_back;
    }

    public void setIs_show_welcome_back(boolean is_show_welcome_back) {
        this.is_show_welcome_back = is_show_welcome_back;
    }

    public String getPremium_until() {
        return premium_until;
    }

    public void setPremium_until(String premium_until) {
        this.premium_until = premium_until;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Can return null, despite the false default, if the JSON holds an explicit null or a
     * constructor was passed null.
     */
    public Boolean getPremiumEPost() {
        return isPremiumEPost;
    }

    public void setPremiumEPost(Boolean premiumEPost) {
        isPremiumEPost = premiumEPost;
    }

    public Boolean getUpgradable() {
        return isUpgradable;
    }

    public void setUpgradable(Boolean upgradable) {
        isUpgradable = upgradable;
    }
}
