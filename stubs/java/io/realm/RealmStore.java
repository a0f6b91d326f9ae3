// Stand-in for the Realm Java database (its Android library needs native code and a bytecode
// transformer that don't run here): called members only.
package io.realm;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The objects of one database (one configuration), kept in memory by class and, when the
 * configuration has a folder, written to a JSON file in it after every committed transaction.
 */
final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Gson GSON = new Gson();

    final RealmConfiguration configuration;
    /** Stored objects by simple class name, in insertion order. */
    final Map<String, List<RealmObject>> tables = new LinkedHashMap<>();
    /** Raised on every commit that changed something; live results compare against it. */
    long version;
    /** Results that have change listeners, told after each commit. */
    final List<RealmResults<?>> observed = new ArrayList<>();
    int transactionDepth;
    private Map<RealmObject, Object[]> snapshot;
    private Map<String, List<RealmObject>> tablesSnapshot;

    private RealmStore(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    static synchronized RealmStore get(RealmConfiguration configuration) {
        String key = configuration.getPath();
        RealmStore store = STORES.get(key);
        if (store == null) {
            store = new RealmStore(configuration);
            store.load();
            STORES.put(key, store);
        }
        return store;
    }

    List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> rows = tables.get(clazz.getSimpleName());
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(clazz.getSimpleName(), rows);
        }
        return rows;
    }

    void begin() {
        if (transactionDepth > 0) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        transactionDepth = 1;
        // Field values and table membership are kept so that a failed transaction can be undone.
        snapshot = new IdentityHashMap<>();
        tablesSnapshot = new LinkedHashMap<>();
        for (Map.Entry<String, List<RealmObject>> e : tables.entrySet()) {
            tablesSnapshot.put(e.getKey(), new ArrayList<>(e.getValue()));
            for (RealmObject o : e.getValue()) {
                List<Field> fields = fields(o.getClass());
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = read(o, fields.get(i));
                }
                snapshot.put(o, values);
            }
        }
    }

    void commit() {
        checkInTransaction();
        transactionDepth = 0;
        snapshot = null;
        tablesSnapshot = null;
        version++;
        save();
    }

    void cancel() {
        checkInTransaction();
        transactionDepth = 0;
        tables.clear();
        tables.putAll(tablesSnapshot);
        for (Map.Entry<RealmObject, Object[]> e : snapshot.entrySet()) {
            List<Field> fields = fields(e.getKey().getClass());
            for (int i = 0; i < fields.size(); i++) {
                write(e.getKey(), fields.get(i), e.getValue()[i]);
            }
            e.getKey().store = this;
        }
        for (List<RealmObject> rows : tables.values()) {
            for (RealmObject o : rows) {
                o.store = this;
            }
        }
        snapshot = null;
        tablesSnapshot = null;
    }

    void checkInTransaction() {
        if (transactionDepth == 0) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    // ---------------------------------------------------------------- reflection on models

    static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) return f;
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) return f;
        }
        return null;
    }

    static Object read(Object o, Field f) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void write(Object o, Field f, Object value) {
        try {
            f.set(o, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static <E> E newInstance(Class<E> clazz) {
        try {
            java.lang.reflect.Constructor<E> c = clazz.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }

    // ---------------------------------------------------------------- file

    private File file() {
        File dir = configuration.getDirectory();
        return dir == null ? null : new File(dir, configuration.getRealmFileName() + ".json");
    }

    private void save() {
        File file = file();
        if (file == null) return;
        JsonObject root = new JsonObject();
        root.addProperty("version", configuration.getSchemaVersion());
        JsonObject tablesJson = new JsonObject();
        for (Map.Entry<String, List<RealmObject>> e : tables.entrySet()) {
            JsonArray rows = new JsonArray();
            String className = null;
            for (RealmObject o : e.getValue()) {
                className = o.getClass().getName();
                rows.add(GSON.toJsonTree(o));
            }
            JsonObject table = new JsonObject();
            table.addProperty("class", className);
            table.add("rows", rows);
            tablesJson.add(e.getKey(), table);
        }
        root.add("tables", tablesJson);
        file.getParentFile().mkdirs();
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            GSON.toJson(root, w);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }

    private void load() {
        File file = file();
        if (file == null || !file.exists()) return;
        JsonObject root;
        try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            root = new JsonParser().parse(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
        long oldVersion = root.has("version") ? root.get("version").getAsLong() : 0;
        JsonObject tablesJson = root.getAsJsonObject("tables");
        if (oldVersion < configuration.getSchemaVersion()) {
            if (configuration.getMigration() == null) {
                throw new IllegalStateException("Migration is required for " + file + " but none is set");
            }
            DynamicRealm dynamicRealm = new DynamicRealm(tablesJson);
            configuration.getMigration().migrate(dynamicRealm, oldVersion, configuration.getSchemaVersion());
        }
        for (Map.Entry<String, JsonElement> e : tablesJson.entrySet()) {
            JsonObject table = e.getValue().getAsJsonObject();
            List<RealmObject> rows = new ArrayList<>();
            if (table.has("class") && !table.get("class").isJsonNull()) {
                Class<?> clazz;
                try {
                    clazz = Class.forName(table.get("class").getAsString());
                } catch (ClassNotFoundException ex) {
                    continue;
                }
                for (JsonElement row : table.getAsJsonArray("rows")) {
                    RealmObject o = (RealmObject) GSON.fromJson(row, clazz);
                    o.store = this;
                    rows.add(o);
                }
            }
            tables.put(e.getKey(), rows);
        }
    }
}
