/*
 * Receives a page of Weibo rank detail; isLoadMore tells whether it is the first page or an
 * appended one.
 */
package com.alnelix.newhotspot.boardlist.listener;

import com.alnelix.newhotspot.mediarank.model.GetWeiboRankListResp;

public interface GetWeiboRankDetailListener {
    /**
     * 获取微博榜单详情完成
     */
    void getWeiboRankDetailCompleted(GetWeiboRankListResp resp, boolean isLoadMore);
    /**
     * 获取微博榜单详情失败
     */
    void getWeiboRankDetailFailed(boolean isLoadMore);
}
