/*
 * Callbacks for a clue news search; both pass isPullToRefresh back, so the receiver knows which
 * kind of load ended.
 */
package com.alnelix.newhotspot.hotclue.listener;

import com.alnelix.newhotspot.hotclue.model.GetClueNewsSearchResp;

public interface GetClueNewsSearchListener {
    void getClueNewsSearchCompleted(boolean isPullToRefresh, GetClueNewsSearchResp getClueNewsSearchResp);

    void getClueNewsSearchFailed(boolean isPullToRefresh);
}
