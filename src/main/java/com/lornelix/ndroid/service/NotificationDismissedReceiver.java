/*
 * Logs a Firebase Analytics event when a pushed notification is dismissed, reading the id, title,
 * type and optional path that MyFirebaseMessagingService put into the delete intent.
 */
package com.lornelix.ndroid.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

public class NotificationDismissedReceiver extends BroadcastReceiver {

    private static final String TAG = "NotificationDismissed";

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without extras logs nothing.
        if(intent.getExtras()!=null) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

            // getInt returns 0 when the id extra is missing.
            int id = intent.getExtras().getInt("com.lornelix.ndroid.notificationId");
            String title = intent.getExtras().getString("title");
            String type = intent.getExtras().getString("type");
            Bundle bundle = new Bundle();
            bundle.putInt("notificationId", id);
            bundle.putString("title", title);

            // The path is present only when the sender could take one from the content URL.
            if (intent.hasExtra("path")){
                String path = intent.getExtras().getString("path");
                bundle.putString("path", path);
                Log.e(TAG, id + " - " + title + " - " + path);
            }

            // The event name follows the type: anything other than epost, popular or
            // epost-weekender, including null, logs the HIGHLIGHT dismiss event.
            if("epost".equals(type)){
                firebaseAnalytics.logEvent("ANDROID_NOTIFICATION_EPOST_DISMISS", bundle);
            } else if ("popular".equals(type)) {
                firebaseAnalytics.logEvent("ANDROID_NOTIFICATION_POPULAR_DISMISS", bundle);
            } else if ("epost-weekender".equals(type)) {
                    firebaseAnalytics.logEvent("ANDROID_NOTIFICATION_WEEKENDER_DISMISS", bundle);
            } else {
                firebaseAnalytics.logEvent("ANDROID_NOTIFICATION_HIGHLIGHT_DISMISS", bundle);
            }
        }
    }
}
