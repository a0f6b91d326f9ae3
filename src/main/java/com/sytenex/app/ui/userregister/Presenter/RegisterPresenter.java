/*
 * Thin presenter that builds a RegisterApi around the given listener and passes each registration
 * request, with its platform URL, straight to that API.
 */
package com.sytenex.app.ui.userregister.Presenter;

import com.sytenex.app.ui.userregister.Api.RegisterApi;
import com.sytenex.app.ui.userregister.Model.RegisterReq;

public class RegisterPresenter {
    private RegisterListener listener;
    private RegisterApi api;

    public RegisterPresenter(RegisterListener listeners){
        listener=listeners;
        api=new RegisterApi(listener);
    }
    public void registerRequest(RegisterReq req, String platUrl){
        api.register(req,platUrl);
    }
}
