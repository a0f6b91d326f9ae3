/*
 * Thin presenter that builds a GetUserInfoApi around the caller's listener and forwards each
 * request to it unchanged. Because the listener goes straight into the api, the api reports
 * results to the caller without passing back through this class.
 */
package com.sytenex.app.ui.center.Presenter;

import com.sytenex.app.ui.center.Api.GetUserInfoApi;

public class GetUserInfoPresenter {
    private GetUserInfoListener listener;
    private GetUserInfoApi api;

    public GetUserInfoPresenter(GetUserInfoListener listener){
        this.listener = listener;
        api = new GetUserInfoApi(listener);
    }

    /**
     * Arguments pass through as given; note pageIndex is a String while pageSize is an int.
     */
    public void getUserInfoRequest(String companyId, int pageSize, String pageIndex, String keyword) {
        api.getUserInfo(companyId, pageSize, pageIndex, keyword);
    }
}
