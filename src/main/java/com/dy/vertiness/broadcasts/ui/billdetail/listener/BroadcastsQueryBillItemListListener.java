/*
 * Callback pair for fetching an item list: success delivers a BroadcastsQueryBillItemInfo, while
 * failure carries no message at all.
 */
package com.dy.vertiness.broadcasts.ui.billdetail.listener;

import com.dy.vertiness.broadcasts.ui.billdetail.info.BroadcastsQueryBillItemInfo;

public interface BroadcastsQueryBillItemListListener {

    void getBillItemListSuccess(BroadcastsQueryBillItemInfo info);

    void getBillItemListFail();
}
