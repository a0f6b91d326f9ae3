/*
 * Callback pair for lock or unlock requests; both outcomes carry a message string.
 */
package com.dy.vertiness.broadcasts.ui.billdetail.listener;

public interface BroadcastsBillLockListener {

    void lockOrUnLockSuccess(String msg);

    void lockOrUnLockFail(String msg);
}
