/*
 * Wraps a GetCodeApi built with the supplied listener. Both request overloads pass the request
 * straight through, one also with a platform URL, and results come back through the listener.
 */
package com.sytenex.app.ui.userregister.Presenter;

import com.sytenex.app.ui.userregister.Api.GetCodeApi;
import com.sytenex.app.ui.userregister.Model.GetCodeReq;

public class GetCodePresenter {
    private GetCodeListener listener;
    private GetCodeApi api;

    public GetCodePresenter(GetCodeListener listeners){
        listener=listeners;
        api=new GetCodeApi(listener);
    }
    public void getCodeRequest(GetCodeReq req){
        api.getCode(req);
    }
    public void getCodeRequest(GetCodeReq req,String platUrl){
        api.getCode(req,platUrl);
    }
}
