/*
 * Single callback that reports a yes-or-no result about revoking a manuscript.
 */
package com.dy.vertiness.broadcasts.ui.modify.listener;

public interface BroadcastsIsRevokeListener {
    void isRevokeManuscript(boolean b);
}
