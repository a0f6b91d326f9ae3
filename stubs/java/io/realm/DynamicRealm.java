// Stand-in for the Realm Java database (its Android library needs native code and a bytecode
// transformer that do not run here): called members only.
package io.realm;

import com.google.gson.JsonObject;

/**
 * The stored file seen by table name during a migration.
 */
public class DynamicRealm {

    private final RealmSchema schema;

    DynamicRealm(JsonObject tables) {
        this.schema = new RealmSchema(tables);
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
