/*
 * Stand-in for io.realm.RealmQuery of the Realm database (its runtime is native Android code, not served here).
 * Matches declared fields by name (by reflection) over the stored objects of a class, or over the current items of
 * the collection it was made from.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {

    final Class<E> clazz;
    /** The query of the collection this one narrows, or null for all stored objects of the class. */
    private final RealmQuery<E> parent;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Class<E> clazz, RealmQuery<E> parent) {
        this.clazz = clazz;
        this.parent = parent;
    }

    /** Keeps the objects whose declared field of that name equals the value. */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        fields.add(RealmStore.field(clazz, fieldName));
        values.add(value);
        return this;
    }

    /** The stored instance itself (so changes made to it in a transaction persist), or null. */
    public E findFirst() {
        List<E> found = run();
        return found.isEmpty() ? null : found.get(0);
    }

    /** Live results: they run this query again on each read. */
    public RealmResults<E> findAll() {
        RealmQuery<E> copy = new RealmQuery<>(clazz, parent);
        copy.fields.addAll(fields);
        copy.values.addAll(values);
        return new RealmResults<>(copy);
    }

    /** The same as findAll(): the results are loaded at once. */
    public RealmResults<E> findAllAsync() {
        return findAll();
    }

    @SuppressWarnings("unchecked")
    List<E> run() {
        synchronized (RealmStore.LOCK) {
            List<E> source = parent != null ? parent.run() : (List<E>) RealmStore.current().objects(clazz);
            List<E> found = new ArrayList<>();
            for (E object : source) {
                if (matches(object)) {
                    found.add(object);
                }
            }
            return found;
        }
    }

    private boolean matches(E object) {
        for (int i = 0; i < fields.size(); i++) {
            if (!Objects.equals(RealmStore.get(fields.get(i), object), values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
