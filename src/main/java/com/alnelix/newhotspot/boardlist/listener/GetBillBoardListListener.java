/*
 * Receives billboard list results; isLoadMore tells the implementer whether to replace the list or
 * append a page.
 */
package com.alnelix.newhotspot.boardlist.listener;

import com.alnelix.newhotspot.boardlist.model.GetBillboardListResp;

public interface GetBillBoardListListener {
    /**
     * 查询榜单列表完成
     */
    void getBillBoardListCompleted(GetBillboardListResp resp, boolean isLoadMore);
    /**
     * 查询榜单列表失败
     */
    void getBillBoardListFailed(boolean isLoadMore);
}
