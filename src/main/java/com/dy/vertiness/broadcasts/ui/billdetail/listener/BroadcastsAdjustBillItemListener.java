/*
 * Single callback that receives a message string after an item-order adjustment.
 */
package com.dy.vertiness.broadcasts.ui.billdetail.listener;

public interface BroadcastsAdjustBillItemListener {

    /**
     * 调整稿件顺序
     */
    void adjust(String msg);
}
