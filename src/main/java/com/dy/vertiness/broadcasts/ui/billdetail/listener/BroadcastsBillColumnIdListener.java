/*
 * Single callback delivering a column id through the parameter named codeId.
 */
package com.dy.vertiness.broadcasts.ui.billdetail.listener;

public interface BroadcastsBillColumnIdListener {

    /**
     * 获取到清样稿件栏目id
     */
    void getColumnId(String codeId);
}
