/*
 * Single callback that reports, as a boolean, whether the task can be audited.
 */
package com.dy.vertiness.moremanuscript.ui.modify.listener;

public interface MoreManuscriptCanAuditTaskListener {
    void canAudit(boolean isCanAudit);
}
