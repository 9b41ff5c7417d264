/*
 * Stand-in for the Facebook SDK (com.facebook.android 12.1.0), because its initialisation always
 * contacts Facebook's servers (graph.facebook.com) and no setting turns that off.
 * Only remembers the context it is given.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context;
    }

    /** The context last given to sdkInitialize (null before). */
    public static synchronized Context getApplicationContext() {
        return applicationContext;
    }
}
