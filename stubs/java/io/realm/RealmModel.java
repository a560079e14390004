/*
 * Stand-in for io.realm.RealmModel of the Realm database (its runtime is native Android code, not served here).
 * Marker for the classes the in-memory store keeps.
 */
package io.realm;

public interface RealmModel {
}
