/*
 * Stand-in for io.realm.RealmObject from the Realm Java library, which cannot run on a host JVM
 * (Android-only native libraries, a Gradle bytecode transformer and an annotation processor).
 * Base class of stored models; an object returned by a query can remove itself from the
 * in-memory store kept by io.realm.Realm.
 */
package io.realm;

public abstract class RealmObject {

    /**
     * Removes this stored object. Must run inside a write transaction, on an object that came from
     * a query.
     */
    public final void deleteFromRealm() {
        Realm.checkInTransaction();
        if (!Realm.removeStored(this)) {
            throw new IllegalStateException("Object is not stored in the Realm (unmanaged or already deleted).");
        }
    }
}
