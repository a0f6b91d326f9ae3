/*
 * Callback pair for a Toutiao rank request; isLoadMore on both tells a follow-up page from a
 * refresh.
 */
package com.alnelix.newhotspot.mediarank.listener;

import com.alnelix.newhotspot.mediarank.model.GetToutiaoRankListResp;

public interface GetToutiaoRankListener {
    void getToutiaoRankCompleted(GetToutiaoRankListResp data,boolean isLoadMore);
    void getToutiaoRankFailed(boolean isLoadMore);


}
