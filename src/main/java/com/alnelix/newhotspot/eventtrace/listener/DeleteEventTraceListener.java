/*
 * Receives the delete response on completion, or a failure callback without one.
 */
package com.alnelix.newhotspot.eventtrace.listener;

import com.alnelix.newhotspot.boardlist.model.DeleteBoardResp;

public interface DeleteEventTraceListener {
    //删除事件
    void deleteEventTraceCompleted(DeleteBoardResp resp);
    void deleteEventTraceFailed();
}
