/*
 * Stand-in for io.realm.RealmMigration of the Realm database (its runtime is native Android code, not served here).
 * Run when the stored file has a lower schema version than the configuration.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
