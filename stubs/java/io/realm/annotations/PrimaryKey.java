/*
 * Stand-in for io.realm.annotations.PrimaryKey of the Realm database (its runtime is native Android code, not served here).
 * The field whose value must be unique among the stored objects of a class; insert checks it.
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
