/*
 * Callback contract whose single method, canAudit, receives one boolean.
 */
package com.dy.vertiness.newspaper.ui.modify.listener;

public interface NewspaperCanAuditTaskListener {

    void canAudit(boolean isAudit);

}
