/*
 * Callback pair for a clue news detail request: completed receives the detail response, and failed
 * carries no cause.
 */
package com.solvito.hotspot.listener;

import com.solvito.hotspot.model.GetClueNewsDetailResp;

public interface GetClueNewsDetailListener {
    void getClueNewsDetailCompleted(GetClueNewsDetailResp detailResp);

    void getClueNewsDetailFailed();
}
