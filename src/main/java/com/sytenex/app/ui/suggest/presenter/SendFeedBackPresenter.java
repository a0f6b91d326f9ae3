/*
 * Thin layer that creates one SendFeedBackApi bound to the listener and forwards each sendFeedBack
 * call to it unchanged, so the listener receives the outcome.
 */
package com.sytenex.app.ui.suggest.presenter;

import com.sytenex.app.ui.suggest.api.SendFeedBackApi;
import com.sytenex.app.ui.suggest.model.SendFeedBackReq;

public class SendFeedBackPresenter {

    private SendFeedBackApi api;

    public SendFeedBackPresenter(SendFeedBackListener listener) {
        api = new SendFeedBackApi(listener);
    }

    public void sendFeedBack(SendFeedBackReq model,String url) {
        api.sendFeedBack(model,url);
    }

}
