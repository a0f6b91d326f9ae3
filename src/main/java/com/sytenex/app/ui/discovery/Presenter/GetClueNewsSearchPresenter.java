/*
 * BasePresenter that wraps one GetClueNewsSearchApi bound to the listener and passes each search's
 * isMore flag, token, baseUrl and request straight through; replies go from the API to the
 * listener directly.
 */
package com.sytenex.app.ui.discovery.Presenter;

import com.alnelix.bizbase.base.BasePresenter;
import com.sytenex.app.ui.discovery.Api.GetClueNewsSearchApi;
import com.sytenex.app.ui.discovery.Model.GetClueNewsSearchReq;

public class GetClueNewsSearchPresenter extends BasePresenter {
    private GetClueNewsSearchApi api;

    public GetClueNewsSearchPresenter(GetClueNewsSearchListener listener) {
        api = new GetClueNewsSearchApi(listener);
    }

    public void getClueNewsSearch(boolean isMore, String token, String baseUrl, GetClueNewsSearchReq req) {
        api.getClueNewsSearch(isMore, token, baseUrl, req);
    }
}
