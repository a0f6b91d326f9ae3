/*
 * A single check that reports whether a given key object is present.
 */
package com.sytenex.app.ui.dyim.contactselect;

/**
 * Key管理
 */
public interface IKeyMgr {
    boolean hasKey(Object key);
}
