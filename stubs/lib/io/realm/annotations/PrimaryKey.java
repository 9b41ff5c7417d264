/*
 * Stand-in for io.realm.annotations.PrimaryKey from the Realm Java library, which cannot run on a
 * host JVM (Android-only native libraries, a Gradle bytecode transformer and an annotation
 * processor). Marks the primary-key field; the in-memory io.realm.Realm finds it by reflection.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
