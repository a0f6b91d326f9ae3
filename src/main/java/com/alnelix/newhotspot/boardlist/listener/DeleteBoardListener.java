/*
 * Callback pair for a board deletion; the fragment treats a null or unsuccessful response like a
 * failure.
 */
package com.alnelix.newhotspot.boardlist.listener;

import com.alnelix.newhotspot.boardlist.model.DeleteBoardResp;

public interface DeleteBoardListener {
    /**
     * 删除榜单成功
     */
    void deleteBoardCompleted(DeleteBoardResp resp);
    /**
     * 删除榜单失败
     */
    void deleteBoardFailed();
}
