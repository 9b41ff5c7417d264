package com.lornelix.ndroid.storage.shared_preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lornelix.ndroid.model.user_analytic.UserAnalyticItem;

/**
 * Stored user details for analytics, kept as one JSON string in their own preferences file.
 */
public class UserAnalyticPreferences {

    private static final String USER_ANALYTIC_PREFERENCE_KEY = "tjp_user_analytic_preference_key";
    private static final String USER_ANALYTIC_DATA = "user_analytic_data";

    private SharedPreferences mSharedPreferences;

    public UserAnalyticPreferences(Context mContext) {
        mSharedPreferences = mContext.getSharedPreferences(USER_ANALYTIC_PREFERENCE_KEY, Context.MODE_PRIVATE);
    }

    public void setUserAnalyticData(UserAnalyticItem userAnalyticItem) {
        mSharedPreferences.edit().putString(USER_ANALYTIC_DATA, new Gson().toJson(userAnalyticItem)).apply();
    }

    /**
     * Gson returns null for the empty default, so this is null when nothing was saved.
     */
    public UserAnalyticItem getUserAnalyticData() {
        Gson gson = new Gson();
        String json = mSharedPreferences.getString(USER_ANALYTIC_DATA, "");
        return gson.fromJson(json, UserAnalyticItem.class);
    }
}
