/*
 * Callback that receives one boolean saying whether the task may be audited.
 */
package com.dy.vertiness.weixingao.ui.modify.listener;

public interface WeixinCanAuditTaskListener {
    void canAudit(boolean isAudit);
}
