/*
 * Callback that reports only whether the unlock succeeded, with no further data.
 */
package com.dy.vertiness.tonggao.ui.modify.listener;

public interface UnLockAndGrapListener {
    void unLock(boolean isSuccess);
}
