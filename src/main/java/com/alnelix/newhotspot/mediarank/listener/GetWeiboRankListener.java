/*
 * Callback pair that WeiboRankFragment implements; isLoadMore tells which kind of request
 * finished.
 */
package com.alnelix.newhotspot.mediarank.listener;

import com.alnelix.newhotspot.mediarank.model.GetWeiboRankListResp;

public interface GetWeiboRankListener {
    void getWeiboRankCompleted(GetWeiboRankListResp data, boolean isLoadMore);
    void getWeiboRankFailed(boolean isLoadMore);
}
