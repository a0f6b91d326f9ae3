/*
 * Receives a page of Toutiao rank detail; isLoadMore tells whether it is the first page or an
 * appended one.
 */
package com.alnelix.newhotspot.boardlist.listener;

import com.alnelix.newhotspot.mediarank.model.GetToutiaoRankListResp;

public interface GetToutiaoRankDetailListener {
    /**
     * 获取头条榜单详情完成
     */
    void getToutiaoRankDetailCompleted(GetToutiaoRankListResp resp, boolean isLoadMore);
    /**
     * 获取头条榜单详情失败
     */
    void getToutiaoRankDetailFailed(boolean isLoadMore);
}
