/*
 * Stand-in for com.chartbeat.androidsdk.Tracker from the Chartbeat Android SDK
 * (com.chartbeat:androidsdk), which Maven Central does not serve. A plain analytics stand-in: each
 * call only logs its values (a view with the last sections and authors set); nothing is sent over
 * the network.
 */
package com.chartbeat.androidsdk;

import android.content.Context;
import android.util.Log;

public final class Tracker {

    private static final String TAG = "Tracker";

    private static String sections;
    private static String authors;

    private Tracker() {
    }

    public static synchronized void setupTracker(String accountId, String domain, Context context) {
        Log.d(TAG, "setupTracker account=" + accountId + " domain=" + domain);
    }

    public static synchronized void setSections(String sections) {
        Tracker.sections = sections;
        Log.d(TAG, "setSections " + sections);
    }

    public static synchronized void setAuthors(String authors) {
        Tracker.authors = authors;
        Log.d(TAG, "setAuthors " + authors);
    }

    public static synchronized void trackView(Context context, String viewId, String viewTitle) {
        Log.d(TAG, "trackView " + viewId + " \"" + viewTitle + "\" sections=" + sections + " authors=" + authors);
    }

    public static synchronized void userInteracted() {
    }
}
