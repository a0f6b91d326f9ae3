/*
 * Callbacks for the clue news detail request: response on success, argument-free notice on
 * failure.
 */
package com.sytenex.app.ui.discovery.Presenter;

import com.sytenex.app.ui.discovery.Model.GetClueNewsDetailResp;

public interface GetClueNewsDetailListener {
    void getClueNewsDetailCompleted(GetClueNewsDetailResp resp);
    void getClueNewsDetailFailed();
}
