/*
 * Receives a page of WeChat rank detail; isLoadMore tells whether it is the first page or an
 * appended one.
 */
package com.alnelix.newhotspot.boardlist.listener;

import com.alnelix.newhotspot.mediarank.model.GetWechatRankListResp;

public interface GetWechatRankDetailListener {
    /**
     * 获取微信榜单详情完成
     */
    void getWechatRankDetailCompleted(GetWechatRankListResp resp, boolean isLoadMore);
    /**
     * 获取微信榜单详情失败
     */
    void getWechatRankDetailFailed(boolean isLoadMore);
}
