/*
 * Plain class, not a BasePresenter, that stores the listener, builds a GetNewsTokenApi around it,
 * and forwards each request and baseUrl to that API.
 */
package com.sytenex.app.ui.discovery.Presenter;

import com.sytenex.app.ui.discovery.Api.GetNewsTokenApi;
import com.sytenex.app.ui.discovery.Model.NewsTokenReq;

public class GetNewsTokenPresenter{
    private GetNewsTokenInterface listener;
    private GetNewsTokenApi api;
    public GetNewsTokenPresenter(GetNewsTokenInterface listener) {
        this.listener=listener;
        api=new GetNewsTokenApi(listener);
    }

    public void getNewsToken(NewsTokenReq req, String baseUrl){
        api.getNewsToken(req,baseUrl);
    }
}
