/*
 * Stand-in for io.realm.annotations.Required of the Realm database (its runtime is native Android code, not served here).
 * A field that must not be null when an object is inserted; insert checks it.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Required {
}
