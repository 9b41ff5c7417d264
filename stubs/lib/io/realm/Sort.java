/*
 * Stand-in for io.realm.Sort from the Realm Java library, which cannot run on a host JVM
 * (Android-only native libraries, a Gradle bytecode transformer and an annotation processor).
 * The sort order taken by RealmResults.sort(String, Sort).
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
