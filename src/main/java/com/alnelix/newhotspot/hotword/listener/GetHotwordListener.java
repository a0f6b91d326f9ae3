/*
 * Callback pair for the rank-list request; HotRankListFragment implements it to receive results or
 * failure.
 */
package com.alnelix.newhotspot.hotword.listener;

import com.alnelix.newhotspot.hotword.model.GetHotwordResp;

/**
 * 获取榜单 answer listener
 */
public interface GetHotwordListener {
    void requestGetHotwordCompleted(GetHotwordResp resp);

    void requestGetHotwordFailed();
}
