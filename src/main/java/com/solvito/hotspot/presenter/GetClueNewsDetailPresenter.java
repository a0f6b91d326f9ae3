/*
 * Presenter for clue news detail. The constructor wires the api to the listener, and each request
 * forwards token, uuid and source code unchanged, with the result arriving through the listener.
 */
package com.solvito.hotspot.presenter;

import com.alnelix.bizbase.base.BasePresenter;
import com.alnelix.newhotspot.hotclue.api.GetClueNewsDetailApi;
import com.alnelix.newhotspot.hotclue.listener.GetClueNewsDetailListener;

public class GetClueNewsDetailPresenter extends BasePresenter {

    private GetClueNewsDetailApi api;

    public GetClueNewsDetailPresenter(GetClueNewsDetailListener listener) {
        api = new GetClueNewsDetailApi(listener);
    }

    public void getClueNewsDetail(String token, String uuid, String sourceCode) {
        api.getClueNewsDetail(token, uuid, sourceCode);
    }
}
