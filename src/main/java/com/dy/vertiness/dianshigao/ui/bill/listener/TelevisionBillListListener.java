/*
 * Callbacks for a bill list request: success delivers the loaded data, failure carries nothing.
 */
package com.dy.vertiness.dianshigao.ui.bill.listener;

import com.dy.vertiness.dianshigao.ui.bill.info.TelevisionBillListInfo;

public interface TelevisionBillListListener {
    void getTelevisionBillListSuccess(TelevisionBillListInfo data);
    void getTelevisionBillListFail();
}
