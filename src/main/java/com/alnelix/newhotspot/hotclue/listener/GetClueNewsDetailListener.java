/*
 * Callbacks for a clue news detail request: success delivers the response, failure carries
 * nothing.
 */
package com.alnelix.newhotspot.hotclue.listener;

import com.alnelix.newhotspot.hotclue.model.GetClueNewsDetailResp;

public interface GetClueNewsDetailListener {
    void getClueNewsDetailCompleted(GetClueNewsDetailResp getClueNewsDetailResp);

    void getClueNewsDetailFailed();
}
