/*
 * Forwards message count requests to a MessageCountApi built around the given listener, so each
 * result comes back through that listener's success or fail callback.
 */
package com.sytenex.app.ui.home.presenter;

import com.sytenex.app.ui.home.api.MessageCountApi;
import com.sytenex.app.ui.home.model.MessageCountReq;

public class MessageCountPresenter {

    private MessageCountApi api;

    public MessageCountPresenter(MessageCountListener listener){
        api = new MessageCountApi(listener);
    }

    public void count(MessageCountReq req, String countUrl,String token,String timeStamp){
        api.count(req,countUrl,token,timeStamp);
    }
}
