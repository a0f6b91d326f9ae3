/*
 * BasePresenter that keeps the listener and hands the same listener to the GetFrontNewsInfoApi it
 * creates; loadFrontNews forwards isMore, token and request to that API's getFrontNewsInfo without
 * other work.
 */
package com.sytenex.app.ui.discovery.Presenter;

import com.alnelix.bizbase.base.BasePresenter;
import com.sytenex.app.ui.discovery.Api.GetFrontNewsInfoApi;
import com.sytenex.app.ui.discovery.Model.FrontNewsInfoReq;

public class GetFrontNewsPresenter extends BasePresenter {
    private GetFrontNewsInfoInterface listener;
    private GetFrontNewsInfoApi api;
    public GetFrontNewsPresenter(GetFrontNewsInfoInterface listener) {
        this.listener=listener;
        api=new GetFrontNewsInfoApi(listener);
    }

    public void loadFrontNews(boolean isMore,String token,FrontNewsInfoReq req){
        api.getFrontNewsInfo(isMore,token,req);
    }
}
