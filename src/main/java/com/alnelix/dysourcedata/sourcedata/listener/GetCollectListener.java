package com.alnelix.dysourcedata.sourcedata.listener;

import com.alnelix.dysourcedata.sourcedata.model.GetCollectResp;

/**
 * Callback pair for the favourites list; loadMore tells an appended page from a fresh one.
 */
public interface GetCollectListener {

    void getCollectCompleted(boolean loadMore, GetCollectResp getCollectResp);

    void getCollectFailed(boolean loadMore);
}
