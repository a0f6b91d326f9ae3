/*
 * Callback pair through which TeleBillApi reports a fetched list or an error.
 */
package com.dy.vertiness.wennews.ui.bill.listener;

import com.dy.vertiness.wennews.main.info.BillViewInfo;

import java.util.List;

public interface TeleBillListener {

    public void viewBillSuccess(List<BillViewInfo>infos);

    public void viewBillFail(String msg);
}
