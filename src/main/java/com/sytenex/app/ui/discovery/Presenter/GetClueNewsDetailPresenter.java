/*
 * Thin BasePresenter that builds one GetClueNewsDetailApi around the listener and forwards
 * getClueNewsDetail calls to it unchanged; results reach the listener straight from that API, not
 * through this class.
 */
package com.sytenex.app.ui.discovery.Presenter;

import com.alnelix.bizbase.base.BasePresenter;
import com.sytenex.app.ui.discovery.Api.GetClueNewsDetailApi;

public class GetClueNewsDetailPresenter extends BasePresenter {
    private GetClueNewsDetailApi api;

    public GetClueNewsDetailPresenter(GetClueNewsDetailListener listener) {
        api = new GetClueNewsDetailApi(listener);
    }

    public void getClueNewsDetail(String newsId, String token, String baseUrl) {
        api.getClueNewsDetail(newsId, token, baseUrl);
    }
}
