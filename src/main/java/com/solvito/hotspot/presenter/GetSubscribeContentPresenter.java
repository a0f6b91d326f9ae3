package com.solvito.hotspot.presenter;

import com.alnelix.bizbase.base.BasePresenter;
import com.alnelix.newhotspot.hotclue.api.GetSubscribeContentApi;
import com.alnelix.newhotspot.hotclue.listener.GetSubscribeContentListener;

/**
 * Presenter for subscribed content. The constructor creates an api bound to the listener, and each
 * call forwards uuid, token and user code in order, with the outcome reported through that
 * listener.
 */
public class GetSubscribeContentPresenter extends BasePresenter {

    private GetSubscribeContentApi api;

    public GetSubscribeContentPresenter(GetSubscribeContentListener listener) {
        api = new GetSubscribeContentApi(listener);
    }

    public void getSubscribeContent(String uuid, String token,String userCode) {
        api.getSubscribeContent(uuid, token,userCode);
    }
}
