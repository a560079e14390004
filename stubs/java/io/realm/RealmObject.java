/*
 * Stand-in for io.realm.RealmObject of the Realm database (its runtime is native Android code, not served here).
 * Only the static delete the app uses.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {

    /** Removes that stored instance from the store. @throws IllegalArgumentException if null or not stored */
    public static <E extends RealmModel> void deleteFromRealm(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null object cannot be deleted");
        }
        synchronized (RealmStore.LOCK) {
            if (!RealmStore.current().remove(object)) {
                throw new IllegalArgumentException("Object is not managed by Realm: " + object);
            }
        }
    }
}
