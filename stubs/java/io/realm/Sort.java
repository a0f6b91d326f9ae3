// Stand-in for the Realm Java database (its Android library needs native code and a bytecode
// transformer that do not run here): called members only.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
