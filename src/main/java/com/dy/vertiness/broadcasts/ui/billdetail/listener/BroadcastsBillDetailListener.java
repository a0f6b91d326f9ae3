/*
 * Single callback that hands a BroadcastsBillDetailInfo to the implementer; no failure method is
 * declared here.
 */
package com.dy.vertiness.broadcasts.ui.billdetail.listener;

import com.dy.vertiness.broadcasts.ui.billdetail.info.BroadcastsBillDetailInfo;

public interface BroadcastsBillDetailListener {

    /**
     * 获取清样稿件详情信息
     */
    void getBillDetail(BroadcastsBillDetailInfo info);
}
