/*
 * Models one newsletter entry decoded by Gson, with the same fields and keys as
 * ChangeNewsletterItem plus an "is_locked" flag. Each field is bound to a fixed JSON key through
 * @SerializedName, so renaming a Java member does not affect parsing, while changing an annotation
 * string stops that key from being read. Missing keys leave numbers at 0, flags at false and
 * strings at null. The getters and setters pass values through unchanged, and the class implements
 * Serializable so whole instances can go through Java serialization.
 */
package com.lornelix.ndroid.model.newsletter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Changing the
 * fields breaks reading instances that were serialized before the change.
 */
public class NewsletterItem implements Serializable {

    /**
     * As a primitive, a missing or null "id" reads as 0, indistinguishable from a genuine 0.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("api_path")
    @Expose
    private String api_path;
    /**
     * image and image_icon are kept apart from image_url and image_icon_url. Each is filled only
     * from its own key, and nothing here builds one from another.
     */
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("user_id")
    @Expose
    private int user_id;
    /**
     * Timestamps are raw strings, so sorting or comparing by date needs parsing first.
     */
    @SerializedName("created_at")
    @Expose
    private String created_at;
    @SerializedName("updated_at")
    @Expose
    private String updated_at;
    /**
     * A missing flag key reads as false, the same as an explicit false.
     */
    @SerializedName("is_active")
    @Expose
    private boolean is_active;
    @SerializedName("color")
    @Expose
    private String color;
    @SerializedName("is_featured")
    @Expose
    private boolean is_featured;
    /**
     * order_index and newsletter_index come from separate keys, and nothing here orders items by
     * either.
     */
    @SerializedName("order_index")
    @Expose
    private int order_index;
    /**
     * The list and segment ids stay strings, so they are passed on exactly as received.
     */
    @SerializedName("mailchimp_list_id")
    @Expose
    private String mailchimp_list_id;
    @SerializedName("sub_description")
    @Expose
    private String sub_description;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("newsletter_index")
    @Expose
    private int newsletter_index;
    @SerializedName("newsletter_name")
    @Expose
    private String newsletter_name;
    @SerializedName("image_icon")
    @Expose
    private String image_icon;
    @SerializedName("mailchimp_segment_id")
    @Expose
    private String mailchimp_segment_id;
    @SerializedName("is_subscribed")
    @Expose
    private boolean is_subscribed;
    /**
     * Only this class has is_locked; ChangeNewsletterItem does not. Converting between the two
     * types loses this flag, or requires supplying it.
     */
    @SerializedName("is_locked")
    @Expose
    private boolean is_locked;
    @SerializedName("image_url")
    @Expose
    private String image_url;
    @SerializedName("image_icon_url")
    @Expose
    private String image_icon_url;

    public int getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public String getApi_path() {
        return api_path;
    }
    public String getImage() {
        return image;
    }
    public int getUser_id() {
        return user_id;
    }
    public String getCreated_at() {
        return created_at;
    }
    public String getUpdated_at() {
        return updated_at;
    }
    /**
     * The get-prefixed boolean getters are not used by Gson, which reads and writes the fields
     * directly.
     */
    public boolean getIs_active() {
        return is_active;
    }
    public String getColor() {
        return color;
    }
    public boolean getIs_featured() {
        return is_featured;
    }
    public boolean getIs_subscribed() {
        return is_subscribed;
    }
    public boolean getIs_locked() {
        return is_locked;
    }
    public int getOrder_index() {
        return order_index;
    }
    public String getMailchimp_list_id() {
        return mailchimp_list_id;
    }
    public String getSub_description() {
        return sub_description;
    }
    public String getDescription() {
        return description;
    }
    public int getNewsletter_index() {
        return newsletter_index;
    }
    public String getNewsletter_name() {
        return newsletter_name;
    }
    public String getImage_icon() {
        return image_icon;
    }
    public String getMailchimp_segment_id() {
        return mailchimp_segment_id;
    }
    public String getImage_url() { return image_url; }
    public String getImage_icon_url() { return image_icon_url; }

    /**
     * No setter checks its argument, so nulls and any int value are stored as given.
     */
    public void setId(int id) {
        this.id = id;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setApi_path(String api_path) {
        this.api_path = api_path;
    }
    public void setImage(String image) {
        this.image = image;
    }
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }
    public void setColor(String color) {
        this.color = color;
    }
    public void setIs_featured(boolean is_featured) {
        this.is_featured = is_featured;
    }
    /**
     * Changes only this object in memory; the class sends nothing to the server.
     */
    public void setIs_subscribed(boolean is_subscribed) {
        this.is_subscribed = is_subscribed;
    }
    public void setIs_locked(boolean is_locked) {
        this.is_locked = is_locked;
    }
    public void setOrder_index(int order_index) {
        this.order_index = order_index;
    }
    public void setMailchimp_list_id(String mailchimp_list_id) {
        this.mailchimp_list_id = mailchimp_list_id;
    }
    public void setSub_description(String sub_description) {
        this.sub_description = sub_description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setNewsletter_index(int newsletter_index) {
        this.newsletter_index = newsletter_index;
    }
    public void setNewsletter_name(String newsletter_name) {
        this.newsletter_name = newsletter_name;
    }
    public void setImage_icon(String image_icon) {
        this.image_icon = image_icon;
    }
    public void setMailchimp_segment_id(String mailchimp_segment_id) {
        this.mailchimp_segment_id = mailchimp_segment_id;
    }
    public void setImage_url(String image_url) { this.image_url = image_url; }
    public void setImage_icon_url(String image_icon_url) { this.image_icon_url = image_icon_url; }
}
