/*
 * Stand-in for io.realm.RealmChangeListener of the Realm database (its runtime is native Android code, not served here).
 * Called on the main looper after each committed transaction.
 */
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
