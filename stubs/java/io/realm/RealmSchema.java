/*
 * Stand-in for io.realm.RealmSchema of the Realm database (its runtime is native Android code, not served here).
 * Finds the stored classes by simple name.
 */
package io.realm;

public class RealmSchema {

    private final RealmStore store;

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    /** The schema of the stored class with that simple name (e.g. "AnalysisTemplate"), or null. */
    public RealmObjectSchema get(String className) {
        for (Class<?> type : store.classes.keySet()) {
            if (type.getSimpleName().equals(className)) {
                return new RealmObjectSchema(store, type);
            }
        }
        return null;
    }
}
