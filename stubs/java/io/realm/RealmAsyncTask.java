/*
 * Stand-in for io.realm.RealmAsyncTask of the Realm database (its runtime is native Android code, not served here).
 * Transactions run at once on the caller's thread, so the task is always finished: cancel does nothing.
 */
package io.realm;

public final class RealmAsyncTask {

    RealmAsyncTask() {
    }

    public void cancel() {
    }

    public boolean isCancelled() {
        return false;
    }
}
