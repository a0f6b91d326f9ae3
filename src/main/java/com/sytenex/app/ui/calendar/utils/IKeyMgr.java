/*
 * Declares a single check: whether the implementer has the given int key.
 */
package com.sytenex.app.ui.calendar.utils;

public interface  IKeyMgr{
    public boolean hasKey(int key);
}
