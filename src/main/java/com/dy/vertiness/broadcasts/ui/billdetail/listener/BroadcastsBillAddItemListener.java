/*
 * Callback pair reporting whether adding an item succeeded; only the failure path carries a
 * message.
 */
package com.dy.vertiness.broadcasts.ui.billdetail.listener;

public interface BroadcastsBillAddItemListener {

    /**
     * 将稿件添加到清样稿件接口 成功
     */
    void addItemSuccess();

    /**
     * 将稿件添加到清样稿件接口 失败
     */
    void addItemFail(String msg);

}
