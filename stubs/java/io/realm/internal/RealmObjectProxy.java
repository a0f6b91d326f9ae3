// Stand-in for the Realm Java database (its Android library needs native code and a bytecode
// transformer that do not run here): called members only.
package io.realm.internal;

/**
 * Realm's generated subclasses implement this; no class here does, so the models' instanceof
 * checks stay false.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
