/*
 * Callback interface for a hot news details request: it receives the response on success, or a
 * failure with no details.
 */
package com.alnelix.newhotspot.hotnews.listener;

import com.alnelix.newhotspot.hotnews.model.GetHotnewsDetailsResp;

public interface GetHotnewsDetailsListener {
    void requestGetHotnewsDetailsCompleted(GetHotnewsDetailsResp getHotnewsDetailsResp);

    void requestGetHotnewsDetailsFailed();
}
