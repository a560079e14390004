/*
 * Stand-in for io.realm.RealmResults of the Realm database (its runtime is native Android code, not served here).
 * A live, read-only java.util.List: get and size run the query again over the store, so inserts, deletes and
 * renames show. The change listeners are called on the main looper after each commit.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class RealmResults<E extends RealmModel> extends AbstractList<E> implements OrderedRealmCollection<E> {

    /** Results that have listeners, by identity (a List's equals compares items). */
    private static final Set<RealmResults<?>> observed = Collections.newSetFromMap(new IdentityHashMap<RealmResults<?>, Boolean>());

    private final RealmQuery<E> query;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    @Override
    public E get(int index) {
        return query.run().get(index);
    }

    @Override
    public int size() {
        return query.run().size();
    }

    @Override
    public RealmQuery<E> where() {
        return new RealmQuery<>(query.clazz, query);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.add(listener);
        synchronized (observed) {
            observed.add(this);
        }
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
        synchronized (observed) {
            if (listeners.isEmpty()) {
                observed.remove(this);
            }
        }
    }

    /** Calls every listener of every results; run on the main looper after a commit. */
    static void notifyChangeListeners() {
        List<RealmResults<?>> results;
        synchronized (observed) {
            results = new ArrayList<>(observed);
        }
        for (RealmResults<?> result : results) {
            result.notifyListeners();
        }
    }

    private void notifyListeners() {
        for (RealmChangeListener<RealmResults<E>> listener : listeners) {
            listener.onChange(this);
        }
    }
}
