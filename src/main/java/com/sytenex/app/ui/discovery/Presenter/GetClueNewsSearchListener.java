/*
 * Search callbacks; both carry back the isMore flag the request was issued with.
 */
package com.sytenex.app.ui.discovery.Presenter;

import com.sytenex.app.ui.discovery.Model.GetClueNewsSearchResp;

public interface GetClueNewsSearchListener {
    void getClueNewsSearchCompleted(boolean isMore,GetClueNewsSearchResp resp);
    void getClueNewsSearchFailed(boolean isMore);
}
