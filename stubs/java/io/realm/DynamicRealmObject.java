/*
 * Stand-in for io.realm.DynamicRealmObject of the Realm database (its runtime is native Android code, not served here).
 * Reads and writes the fields of a stored object by name, by reflection.
 */
package io.realm;

public class DynamicRealmObject {

    private final RealmModel object;

    DynamicRealmObject(RealmModel object) {
        this.object = object;
    }

    public int getInt(String fieldName) {
        return ((Number) RealmStore.get(RealmStore.field(object.getClass(), fieldName), object)).intValue();
    }

    /** Boxed values unbox into primitive fields. */
    public void set(String fieldName, Object value) {
        RealmStore.set(RealmStore.field(object.getClass(), fieldName), object, value);
    }
}
