/*
 * Single callback that reports a yes-or-no audit result for a manuscript.
 */
package com.dy.vertiness.broadcasts.ui.modify.listener;

public interface BroadcastsManuscriptIsAuditListener {
    void isAudit(boolean b);
}
