/*
 * Central string keys for analytics: event names, the parameter key used with each event, and user
 * property keys for login and subscription details. Every field is a public static final String
 * literal, so it is a compile-time constant copied into each calling class; a changed value only
 * reaches callers once they are recompiled.
 */
package com.lornelix.ndroid.util;

/**
 * Analytics event names, parameter keys and user property keys.
 */
public class AnalyticsConstants {

    // ==================== Event Names ====================
    public static final String EVENT_BUTTON_CLICK = "button_click";
    /**
     * Both this name and PARAM_SCREEN_NAME_CUSTOM end in _custom, so any lookup of these events
     * must use the suffixed strings.
     */
    public static final String EVENT_SCREEN_VIEW = "screen_view_custom";
    public static final String EVENT_ARTICLE_VIEW = "article_view";

    // ==================== Event Parameters ====================
    // Button click parameters
    public static final String PARAM_BUTTON_NAME = "button_name";

    // Screen view parameters
    public static final String PARAM_SCREEN_NAME_CUSTOM = "screen_name_custom";

    // Article view parameters
    public static final String PARAM_ARTICLE_ID = "article_id";
    public static final String PARAM_ARTICLE_TITLE = "article_title";

    // ==================== User Properties ====================
    // Authentication properties
    public static final String USER_EMAIL = "email";
    /**
     * User property keys are camelCase while event and parameter keys are snake_case; new keys
     * should keep their group's style.
     */
    public static final String USER_NAME = "name";
    public static final String USER_PHONE = "phone";
    public static final String USER_GENDER = "gender";
    public static final String USER_LOGIN_STATUS = "loginStatus";

    // Subscription properties
    public static final String USER_SUBSCRIPTION_STATUS = "subscriptionStatus";
    public static final String USER_SUBSCRIPTION_PRODUCT = "subscriptionProduct";
    public static final String USER_SUBSCRIPTION_PACKAGE = "subscriptionPackage";
    public static final String USER_SUBSCRIPTION_LOCATION = "subscriptionLocation";
    public static final String USER_AUTO_RENEWAL = "autoRenewal";
    public static final String USER_SUBSCRIPTION_DATE = "subscriptionDate";
    public static final String USER_RENEWAL_DATE = "renewalDate";
    public static final String USER_SUBSCRIPTION_EXPIRES = "subscriptionExpires";
    public static final String USER_SUBSCRIBER_ID = "subscriberId";
    public static final String USER_DAYS_SUBSCRIBED = "daysSubscribed";
}
