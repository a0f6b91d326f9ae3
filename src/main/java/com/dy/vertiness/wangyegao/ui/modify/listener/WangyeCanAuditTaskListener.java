/*
 * Single-method callback reporting a boolean result, with no message for failures.
 */
package com.dy.vertiness.wangyegao.ui.modify.listener;

public interface WangyeCanAuditTaskListener {

    void canAudit(boolean isSuccess);
}
