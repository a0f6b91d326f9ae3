/*
 * Callback that reports whether a lock or unlock succeeded, along with the affected guid.
 */
package com.dy.vertiness.tonggao.ui.modify.listener;

public interface LockOrUnLockListener {
    void lockOrUnlock(boolean isSuccess, String guid);
}
