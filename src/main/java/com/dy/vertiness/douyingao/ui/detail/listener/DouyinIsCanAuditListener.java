/*
 * Callback reporting, as one boolean, whether an audit may be performed.
 */
package com.dy.vertiness.douyingao.ui.detail.listener;

public interface DouyinIsCanAuditListener {
    void isCanAudit(boolean b);
}
