/*
 * The success and failure callbacks both take a message String.
 */
package com.dy.vertiness.dianshigao.ui.billdetail.listener;

public interface TelevsionBillLockListener {

    void lockOrUnLockSuccess(String msg);

    void lockOrUnLockFail(String msg);
}
