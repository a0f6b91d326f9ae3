/*
 * Callback that delivers a single boolean; no failure callback is declared.
 */
package com.dy.vertiness.dianshigao.ui.modify.listener;

public interface TelevisionIsRevokeListener {
    //是否可以撤稿
    void isRevokeManuscript(boolean isRevokeStatus);
}
