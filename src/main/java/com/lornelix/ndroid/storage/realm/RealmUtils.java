package com.lornelix.ndroid.storage.realm;

import io.realm.Realm;

/**
 * Hands out the app's Realm. Realm.init must have run first, as BaseActivity does before calling
 * getRealmInstance.
 */
public class RealmUtils {

    /**
     * The default Realm for the calling thread; the instance may only be used on that thread.
     */
    public static Realm getRealmInstance() {
        return Realm.getDefaultInstance();
    }
}
