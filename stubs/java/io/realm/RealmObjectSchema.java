// Stand-in for the Realm Java database (its Android library needs native code and a bytecode
// transformer that do not run here): called members only.
package io.realm;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * One table of a stored file during a migration: adding a field gives every stored row its
 * default value (0 / false for primitives, null otherwise).
 */
public class RealmObjectSchema {

    private final JsonObject table;

    RealmObjectSchema(JsonObject table) {
        this.table = table;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        for (JsonElement row : table.getAsJsonArray("rows")) {
            JsonObject o = row.getAsJsonObject();
            if (o.has(fieldName)) {
                throw new IllegalArgumentException("Field already exists in '" + fieldName + "'");
            }
            if (fieldType == boolean.class) {
                o.addProperty(fieldName, false);
            } else if (fieldType.isPrimitive()) {
                o.addProperty(fieldName, 0);
            }
        }
        return this;
    }
}
