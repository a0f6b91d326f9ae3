// Stand-in for the Realm Java database (its Android library needs native code and a bytecode
// transformer that do not run here): called members only.
package io.realm;

/**
 * Base of the stored models. An object made by a Realm (createObject, queries) is managed: it
 * stands in the store until deleteFromRealm.
 */
public abstract class RealmObject {

    transient RealmStore store;

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.checkInTransaction();
        store.table(getClass()).remove(this);
        store = null;
    }

    public final boolean isValid() {
        return store == null || store.table(getClass()).contains(this);
    }
}
