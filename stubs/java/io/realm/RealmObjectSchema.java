/*
 * Stand-in for io.realm.RealmObjectSchema of the Realm database (its runtime is native Android code, not served here).
 * The fields are the Java class's own, so a migration can only add a field the class already declares.
 */
package io.realm;

public class RealmObjectSchema {

    private final RealmStore store;
    private final Class<?> type;

    RealmObjectSchema(RealmStore store, Class<?> type) {
        this.store = store;
        this.type = type;
    }

    /** A no-op for a field the Java class declares. @throws IllegalArgumentException for any other field */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        RealmStore.field(type, fieldName);
        return this;
    }

    /** Applies the function to every stored object of the class. */
    public RealmObjectSchema transform(Function function) {
        for (RealmModel object : store.objects(type)) {
            function.apply(new DynamicRealmObject(object));
        }
        return this;
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }
}
