/*
 * Declares a single callback that reports one boolean result.
 */
package com.dy.vertiness.wailiangao.ui.detail.listener;

public interface WailianCanAuditTaskListener {

    void canAudit(boolean canAudit);

}
