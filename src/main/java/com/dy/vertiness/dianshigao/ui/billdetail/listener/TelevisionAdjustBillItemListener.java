/*
 * Single callback that takes the String billGuid of a bill.
 */
package com.dy.vertiness.dianshigao.ui.billdetail.listener;

public interface TelevisionAdjustBillItemListener {

    void adjust(String billGuid);
}
