// Stand-in for the Realm Java database (its Android library needs native code and a bytecode
// transformer that do not run here): called members only.
package io.realm;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The tables of a stored file, by class name, as a migration changes them.
 */
public class RealmSchema {

    private final JsonObject tables;

    RealmSchema(JsonObject tables) {
        this.tables = tables;
    }

    /** The table of that class, or null when the file has none. */
    public RealmObjectSchema get(String className) {
        JsonObject table = tables.getAsJsonObject(className);
        return table == null ? null : new RealmObjectSchema(table);
    }

    public RealmObjectSchema create(String className) {
        if (tables.has(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        JsonObject table = new JsonObject();
        table.add("rows", new JsonArray());
        tables.add(className, table);
        return new RealmObjectSchema(table);
    }
}
