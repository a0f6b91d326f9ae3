/*
 * Callback telling the caller whether the current topic can be audited.
 */
package com.dy.vertiness.topic.ui.detail.listener;

public interface TopicCanAuditListener {
    void canAudit(boolean canAudit);
}
