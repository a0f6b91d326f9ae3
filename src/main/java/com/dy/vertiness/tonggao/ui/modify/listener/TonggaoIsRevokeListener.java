/*
 * Callback that passes a single boolean result to isRevokeManuscript.
 */
package com.dy.vertiness.tonggao.ui.modify.listener;

public interface TonggaoIsRevokeListener {
    void isRevokeManuscript(boolean can);
}
