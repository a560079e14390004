/*
 * Part of the stand-in for the Realm database (its runtime is native Android code, not served here); no such class
 * exists in Realm. The one process-wide store: class → ordered list of the stored ("managed") objects, kept in
 * memory and saved with Gson as {"schemaVersion":N,"classes":{"<FQCN>":[{…fields…}]}}.
 */
package io.realm;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class RealmStore {

    static final String TAG = "Realm";

    /** Guards the store and every object in it. Transactions hold it while they run. */
    static final Object LOCK = new Object();

    static final Gson GSON = new Gson();

    /** The loaded store, or null until the next current() loads it. */
    private static RealmStore loaded;

    final Map<Class<?>, List<RealmModel>> classes = new LinkedHashMap<>();
    private final RealmConfiguration configuration;

    private RealmStore(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * The store of the default configuration, loaded from its file on first use. A new default configuration (set by a
     * new application, as in each Robolectric test) loads its file again.
     */
    static RealmStore current() {
        synchronized (LOCK) {
            RealmConfiguration configuration = Realm.defaultConfiguration;
            if (configuration == null) {
                throw new IllegalStateException("Call Realm.setDefaultConfiguration() first");
            }
            if (loaded == null || loaded.configuration != configuration) {
                loaded = load(configuration);
            }
            return loaded;
        }
    }

    /** Reads the file and migrates it when its version is lower. A missing file or any failure gives an empty store. */
    private static RealmStore load(RealmConfiguration configuration) {
        RealmStore store = new RealmStore(configuration);
        if (!configuration.file.exists()) {
            return store;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(configuration.file), StandardCharsets.UTF_8)) {
            JsonObject root = GSON.fromJson(reader, JsonObject.class);
            long version = root.get("schemaVersion").getAsLong();
            for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject("classes").entrySet()) {
                Class<?> type = Class.forName(entry.getKey());
                List<RealmModel> objects = new ArrayList<>();
                for (JsonElement object : entry.getValue().getAsJsonArray()) {
                    objects.add((RealmModel) GSON.fromJson(object, type));
                }
                store.classes.put(type, objects);
            }
            if (version < configuration.schemaVersion && configuration.migration != null) {
                configuration.migration.migrate(new DynamicRealm(store), version, configuration.schemaVersion);
                store.save();
            }
            return store;
        } catch (Exception e) {
            Log.e(TAG, "Unreadable " + configuration.file + ", starting with an empty store", e);
            return new RealmStore(configuration);
        }
    }

    /** Writes the whole store to a temporary file, then renames it over the store's file. Failures are logged. */
    void save() {
        JsonObject json = new JsonObject();
        for (Map.Entry<Class<?>, List<RealmModel>> entry : classes.entrySet()) {
            JsonArray objects = new JsonArray();
            for (RealmModel object : entry.getValue()) {
                objects.add(GSON.toJsonTree(object));
            }
            json.add(entry.getKey().getName(), objects);
        }
        JsonObject root = new JsonObject();
        root.addProperty("schemaVersion", configuration.schemaVersion);
        root.add("classes", json);

        File file = configuration.file;
        File temp = new File(file.getPath() + ".tmp");
        try {
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(temp), StandardCharsets.UTF_8)) {
                GSON.toJson(root, writer);
            }
            if (!temp.renameTo(file)) {
                throw new IOException("cannot rename " + temp + " to " + file);
            }
        } catch (IOException e) {
            Log.e(TAG, "Cannot save " + file, e);
        }
    }

    /** The live list of the stored objects of a class; empty (and not kept) for a class never stored. */
    List<RealmModel> objects(Class<?> type) {
        List<RealmModel> objects = classes.get(type);
        return objects != null ? objects : new ArrayList<>();
    }

    /** Stores a copy after checking the required fields and the primary key. */
    void insert(RealmModel object) {
        List<RealmModel> stored = objects(object.getClass());
        for (Field field : fields(object.getClass())) {
            Object value = get(field, object);
            if (value == null && field.isAnnotationPresent(Required.class)) {
                throw new IllegalArgumentException("Required field '" + field.getName() + "' is null");
            }
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                for (RealmModel other : stored) {
                    if (Objects.equals(value, get(field, other))) {
                        throw new IllegalArgumentException("Primary key '" + field.getName() + "' already exists: " + value);
                    }
                }
            }
        }
        stored.add(copy(object));
        classes.put(object.getClass(), stored);
    }

    /** Removes that very instance; false when it is not stored. */
    boolean remove(RealmModel object) {
        List<RealmModel> stored = objects(object.getClass());
        for (int i = 0; i < stored.size(); i++) {
            if (stored.get(i) == object) {
                stored.remove(i);
                return true;
            }
        }
        return false;
    }

    /** State at the start of a transaction: the lists and the field values of every stored object. */
    static final class Snapshot {
        final Map<Class<?>, List<RealmModel>> classes = new LinkedHashMap<>();
        final Map<RealmModel, JsonElement> values = new IdentityHashMap<>();
    }

    Snapshot snapshot() {
        Snapshot snapshot = new Snapshot();
        for (Map.Entry<Class<?>, List<RealmModel>> entry : classes.entrySet()) {
            snapshot.classes.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            for (RealmModel object : entry.getValue()) {
                snapshot.values.put(object, GSON.toJsonTree(object));
            }
        }
        return snapshot;
    }

    /** Puts back the lists and the field values, into the same instances. */
    void restore(Snapshot snapshot) {
        classes.clear();
        for (Map.Entry<Class<?>, List<RealmModel>> entry : snapshot.classes.entrySet()) {
            classes.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        for (Map.Entry<RealmModel, JsonElement> entry : snapshot.values.entrySet()) {
            RealmModel object = entry.getKey();
            Object values = GSON.fromJson(entry.getValue(), object.getClass());
            for (Field field : fields(object.getClass())) {
                set(field, object, get(field, values));
            }
        }
    }

    /** A detached copy with the same values (a Gson round-trip). */
    @SuppressWarnings("unchecked")
    static <E> E copy(E object) {
        return (E) GSON.fromJson(GSON.toJsonTree(object), object.getClass());
    }

    /** The declared field of that name, looked up the class chain. */
    static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        throw new IllegalArgumentException("No field '" + name + "' in " + type.getName());
    }

    /** The instance fields Gson stores (not static, not transient), up the class chain. */
    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reflective write; boxed values unbox into primitive fields. */
    static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
