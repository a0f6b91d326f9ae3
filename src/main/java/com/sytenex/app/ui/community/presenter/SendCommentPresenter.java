/*
 * Presenter that forwards send-comment requests with their token to one SendCommentApi built from
 * the listener at construction.
 */
package com.sytenex.app.ui.community.presenter;

import com.alnelix.bizbase.base.BasePresenter;
import com.sytenex.app.ui.community.api.SendCommentApi;
import com.sytenex.app.ui.community.model.SendCommentReq;

public class SendCommentPresenter extends BasePresenter {

    private SendCommentApi api;

    public SendCommentPresenter(SendCommentListener listener) {
        api = new SendCommentApi(listener);
    }

    /**
     * Each call passes straight through, and repeated calls all reach the same api instance.
     */
    public void sendComment(SendCommentReq req, String token){
        api.sendComment(req, token);
    }
}
