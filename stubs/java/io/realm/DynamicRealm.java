/*
 * Stand-in for io.realm.DynamicRealm of the Realm database (its runtime is native Android code, not served here).
 * Given to a RealmMigration: a view on the store being loaded.
 */
package io.realm;

public class DynamicRealm {

    private final RealmStore store;

    DynamicRealm(RealmStore store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        return new RealmSchema(store);
    }
}
