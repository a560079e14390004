/*
 * Stand-in for io.realm.Realm of the Realm database (its runtime is native Android code, not served here).
 * An instance is a view on the one process-wide in-memory store (RealmStore), saved as JSON in
 * <filesDir>/default.realm.json after each committed transaction.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public class Realm implements Closeable {

    static Context applicationContext;
    static RealmConfiguration defaultConfiguration;

    private Realm() {
    }

    /** Keeps the application context, whose files directory holds the store's file. */
    public static void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /** A new instance over the shared store, which is loaded from its file on first use. */
    public static Realm getDefaultInstance() {
        RealmStore.current();
        return new Realm();
    }

    /** Nothing to release: objects and results read through this instance stay readable. */
    @Override
    public void close() {
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz, null);
    }

    /** Detached deep copies with the same values, the key included. */
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        synchronized (RealmStore.LOCK) {
            List<E> copies = new ArrayList<>();
            for (E object : objects) {
                copies.add(RealmStore.copy(object));
            }
            return copies;
        }
    }

    /** Stores a copy; the caller's object stays unmanaged. */
    public void insert(RealmModel object) {
        synchronized (RealmStore.LOCK) {
            RealmStore.current().insert(object);
        }
    }

    /**
     * Runs the transaction at once on the caller's thread. A commit saves the file and notifies the change listeners;
     * an exception restores the store as it was at the start and is logged.
     */
    public RealmAsyncTask executeTransactionAsync(Transaction transaction) {
        synchronized (RealmStore.LOCK) {
            RealmStore store = RealmStore.current();
            RealmStore.Snapshot snapshot = store.snapshot();
            try {
                transaction.execute(new Realm());
            } catch (RuntimeException e) {
                store.restore(snapshot);
                Log.e(RealmStore.TAG, "Transaction failed and was rolled back", e);
                return new RealmAsyncTask();
            }
            store.save();
        }
        Looper mainLooper = Looper.getMainLooper();
        if (Looper.myLooper() == mainLooper) {
            RealmResults.notifyChangeListeners();
        } else {
            new Handler(mainLooper).post(RealmResults::notifyChangeListeners);
        }
        return new RealmAsyncTask();
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
