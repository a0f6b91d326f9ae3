/*
 * Callback pair for a request that returns a bill list or fails.
 */
package com.dy.vertiness.wennews.main.listener;

import com.dy.vertiness.wennews.main.info.BillListInfo;

public interface TeleBillListListener {
    void getTeleBillListSuccess(BillListInfo result);
    void getTeleBillListFail();
}
