/*
 * Lets a caller answer whether a key is held, queried per row by the revoke-channel adapter.
 */
package com.dy.vertiness.wailiangao;

public interface IKeyMgr {
    public boolean hasKey(Object key);
}
