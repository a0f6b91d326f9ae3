/*
 * Callback with one boolean outcome and no separate failure method.
 */
package com.dy.vertiness.dianshigao.ui.modify.listener;

public interface TelevisionManuscriptIsAuditListener {

    /**
     * 接口获取稿件是否可以审核监听器
     */
    void isAudit(boolean isAndit);

}
