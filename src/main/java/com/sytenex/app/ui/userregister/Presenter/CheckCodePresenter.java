/*
 * Thin presenter that builds a CheckCodeApi around the given listener and passes each check
 * request, with its platform URL, straight to that API.
 */
package com.sytenex.app.ui.userregister.Presenter;

import com.sytenex.app.ui.userregister.Api.CheckCodeApi;
import com.sytenex.app.ui.userregister.Model.CheckCodeReq;

public class CheckCodePresenter {
    private CheckCodeListener listener;
    private CheckCodeApi api;

    public CheckCodePresenter(CheckCodeListener listeners){
        listener=listeners;
        api=new CheckCodeApi(listener);
    }
    public void checkCodeRequest(CheckCodeReq req, String platUrl){
        api.checkCode(req,platUrl);
    }
}
