/*
 * Callback pair for loading a broadcast bill list: success delivers the parsed list info, failure
 * carries no detail.
 */
package com.dy.vertiness.broadcasts.ui.bill.listener;

import com.dy.vertiness.broadcasts.ui.bill.info.BroadcastsBillListInfo;

public interface BroadcastsBillListListener {
    /**
     * 获取广播文稿单成功
     */
    void getBroadcastsBillListSuccess(BroadcastsBillListInfo info);
    /**
     * 获取列表失败
     */
    void getBroadcastsBillListFail();
}
