/*
 * Presenter for clue news search. The constructor ties one api to the listener, and
 * getClueNewsSearch passes the isNew flag, key text, uuid and request object straight through, so
 * the same isNew value can be seen again in the listener's callbacks.
 */
package com.solvito.hotspot.presenter;

import com.alnelix.bizbase.base.BasePresenter;
import com.alnelix.newhotspot.hotclue.api.GetClueNewsSearchApi;
import com.alnelix.newhotspot.hotclue.listener.GetClueNewsSearchListener;
import com.alnelix.newhotspot.hotclue.model.GetClueNewsSearchReq;

public class GetClueNewsSearchPresenter extends BasePresenter {

    private GetClueNewsSearchApi api;

    public GetClueNewsSearchPresenter(GetClueNewsSearchListener listener) {
        api = new GetClueNewsSearchApi(listener);
    }

    public void getClueNewsSearch(boolean isNew, String txtKey, String uuid, GetClueNewsSearchReq req) {
        api.getClueNewsSearch(isNew, txtKey, uuid, req);
    }
}
