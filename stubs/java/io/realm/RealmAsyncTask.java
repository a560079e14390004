/*
 * Stand-in for io.realm.RealmAsyncTask of the Realm database (its runtime is native Android code, not served here).
 * Transactions run at once on the caller's thread, so the task is always finished.
 */
package io.realm;

public final class RealmAsyncTask {

    RealmAsyncTask() {
    }
}
