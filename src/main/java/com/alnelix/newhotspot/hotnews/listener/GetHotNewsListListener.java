/*
 * Callback interface for a hot news list request: it receives the response and the caller's
 * isLoadMore flag, or a failure with no details.
 */
package com.alnelix.newhotspot.hotnews.listener;

import com.alnelix.newhotspot.hotnews.model.GetHotNewsListResp;

public interface GetHotNewsListListener {
    void requestGetHotNewsListCompleted(GetHotNewsListResp getHotNewsListResp, boolean isLoadMore);

    void requestGetHotNewsListFailed();
}
