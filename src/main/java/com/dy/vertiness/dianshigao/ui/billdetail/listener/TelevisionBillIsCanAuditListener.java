/*
 * One method reports both outcomes through its boolean argument.
 */
package com.dy.vertiness.dianshigao.ui.billdetail.listener;

public interface TelevisionBillIsCanAuditListener {

    void isCanAudit(boolean isAudit);
}
