/*
 * Stand-in for io.realm.FieldAttribute of the Realm database (its runtime is native Android code, not served here).
 */
package io.realm;

public enum FieldAttribute {
    INDEXED, PRIMARY_KEY, REQUIRED
}
