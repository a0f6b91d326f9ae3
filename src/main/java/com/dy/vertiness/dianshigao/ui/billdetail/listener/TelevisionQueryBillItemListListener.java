/*
 * Success delivers a TelevisionQueryBillItemInfo, while failure passes nothing, unlike the fail
 * callbacks that take a message.
 */
package com.dy.vertiness.dianshigao.ui.billdetail.listener;

import com.dy.vertiness.dianshigao.ui.billdetail.info.TelevisionQueryBillItemInfo;

public interface TelevisionQueryBillItemListListener {

    void getBillItemListFail();

    void getBillItemListSuccess(TelevisionQueryBillItemInfo televisionQueryBillItemInfo);

}
