/*
 * Callback pair for an account deletion request; completion hands over a DeleteBoardResp, failure
 * carries nothing.
 */
package com.alnelix.newhotspot.boardlist.listener;

import com.alnelix.newhotspot.boardlist.model.DeleteBoardResp;

public interface DeleteAccountListener {
    /**
     * 删除账号完成
     */
    void deleteAccountCompleted(DeleteBoardResp resp);
    /**
     * 删除账号失败
     */
    void deleteAccountFailed();
}
