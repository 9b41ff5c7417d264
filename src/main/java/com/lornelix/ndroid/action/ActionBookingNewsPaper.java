/*
 * Builds a signed request to create a newspaper booking for the stored user and hands the server's
 * reply back to the caller. A shared instance is set up through newInstance, which must run first.
 * createBooking then reads the user's id, key and start time from UserPreferences, derives a
 * hashed token from them and passes the booking fields to BookingNewspaperImp.
 */
package com.lornelix.ndroid.action;

import android.content.Context;

import com.google.gson.JsonObject;
import com.lornelix.ndroid.presenter.book.BookingNewspaperImp;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.util.Encrypt;
import com.lornelix.ndroid.view.BookingView;

import java.util.HashMap;
import java.util.Map;

public class ActionBookingNewsPaper {

    private static ActionBookingNewsPaper mActionBookingNewsPaper;
    private static Context mContext;
    private static UserPreferences mUserPreferences;

    /**
     * Keeps one shared instance but replaces the context and preferences on every call, so the
     * most recent caller's values serve all holders.
     */
    public static ActionBookingNewsPaper newInstance(Context context, UserPreferences userPreferences){
        if (mActionBookingNewsPaper == null) mActionBookingNewsPaper = new ActionBookingNewsPaper();
        mContext = context.getApplicationContext();
        mUserPreferences = userPreferences;
        return mActionBookingNewsPaper;
    }

    public void createBooking(Map<String, String> field, final BookingView bookingView){

        String userId = String.valueOf(mUserPreferences.getUserId());
        String key = mUserPreferences.getUserKey();
        String timeStart = String.valueOf(mUserPreferences.getUserTimestart());
        // The token is the user id, key and start time joined together plus a constant string; for
        // id 7, key "k1" and start 500 it becomes "7k1500" followed by that constant, and only its
        // md5 is sent.
        String token = userId + key + timeStart + "YOUR_CLIENT_API_SECRET";

        final Map<String, String> mapUser = new HashMap<>();
        mapUser.put("userid", userId);
        mapUser.put("key", key);
        mapUser.put("timestart", timeStart);
        mapUser.put("token", Encrypt.md5(token));

        // Each result is forwarded unchanged to the caller's view, success or error.
        BookingNewspaperImp bookingNewspaperImp = new BookingNewspaperImp(mContext, new BookingView() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                bookingView.onSuccess(jsonObject);
            }

            @Override
            public void onError(String message) {
                bookingView.onError(message);
            }
        });
        bookingNewspaperImp.createBooking(mapUser, field);

    }

}
