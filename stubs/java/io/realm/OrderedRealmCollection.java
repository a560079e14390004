/*
 * Stand-in for io.realm.OrderedRealmCollection of the Realm database (its runtime is native Android code, not served here).
 */
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E extends RealmModel> extends List<E> {

    /** A query over the collection's current items. */
    RealmQuery<E> where();

    boolean isValid();
}
