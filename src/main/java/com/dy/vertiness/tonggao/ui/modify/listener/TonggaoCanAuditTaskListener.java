/*
 * Callback that carries a single boolean saying whether auditing is allowed.
 */
package com.dy.vertiness.tonggao.ui.modify.listener;

public interface TonggaoCanAuditTaskListener {
    void canAudit(boolean can);
}
