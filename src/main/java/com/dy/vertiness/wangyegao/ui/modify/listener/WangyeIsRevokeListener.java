/*
 * Single-method callback reporting a boolean result, with no failure message.
 */
package com.dy.vertiness.wangyegao.ui.modify.listener;

public interface WangyeIsRevokeListener {
    void isRevokeManuscript(boolean isSuccess);
}
