/*
 * Callback pair: a success call with no data and a failure call carrying a message.
 */
package com.dy.vertiness.dianshigao.ui.billdetail.listener;

public interface TelevisionBillAddItemListener {

    void addItemSuccess();

    void addItemFail(String msg);

}
