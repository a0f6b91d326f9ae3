/*
 * Single callback handing over a column id as a String.
 */
package com.dy.vertiness.dianshigao.ui.billdetail.listener;

public interface TelevsionBillColumnIdListener {

    void getColumnId(String columnId);
}
