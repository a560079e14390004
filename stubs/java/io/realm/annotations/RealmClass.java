/*
 * Stand-in for io.realm.annotations.RealmClass of the Realm database (its runtime is native Android code, not served here).
 * Marks a class whose objects the store keeps.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmClass {
}
