/*
 * Thin presenter that builds a ResetPswApi around the given listener and passes each reset request
 * to it unchanged; results come back through the listener.
 */
package com.sytenex.app.ui.userregister.Presenter;

import com.sytenex.app.ui.userregister.Api.ResetPswApi;
import com.sytenex.app.ui.userregister.Model.ResetPswReq;

public class ResetPswPresenter {
    private ResetPswListener listener;
    private ResetPswApi api;

    public ResetPswPresenter(ResetPswListener listeners){
        listener=listeners;
        api=new ResetPswApi(listener);
    }
    public void resetPswRequest(ResetPswReq req){
        api.resetPsw(req);
    }
}
