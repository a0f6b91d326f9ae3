/*
 * Callback pair for a Wechat rank request; isLoadMore on both tells a follow-up page from a
 * refresh.
 */
package com.alnelix.newhotspot.mediarank.listener;

import com.alnelix.newhotspot.mediarank.model.GetWechatRankListResp;

public interface GetWechatRankListener {
    void getWechatRankCompleted(GetWechatRankListResp data,boolean isLoadMore);
    void getWechatRankFailed(boolean isLoadMore);
}
