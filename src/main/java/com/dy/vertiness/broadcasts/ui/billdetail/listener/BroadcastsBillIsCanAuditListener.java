package com.dy.vertiness.broadcasts.ui.billdetail.listener;

/**
 * Reports whether this bill items may be audited.
 */
public interface BroadcastsBillIsCanAuditListener {

    /**
     * 本期清样稿件是否可以审核
     */
    void isCanAudit(boolean isCanAudit);

}
