package com.solvito.hotspot.presenter;

import com.alnelix.bizbase.base.BasePresenter;
import com.alnelix.newhotspot.hotclue.api.GetSubscribeSourceApi;
import com.alnelix.newhotspot.hotclue.listener.GetSubscribeSourceListener;

/**
 * Presenter for subscribed sources. One api is created per presenter and wired to the listener,
 * and calls forward uuid, token and user code unchanged, with results arriving only via the
 * listener.
 */
public class GetSubscribeSourcePresenter extends BasePresenter {

    private GetSubscribeSourceApi api;

    public GetSubscribeSourcePresenter(GetSubscribeSourceListener listener) {
        api = new GetSubscribeSourceApi(listener);
    }

    public void getSubscribeSource(String uuid, String token,String userCode) {
        api.getSubscribeSource(uuid, token,userCode);
    }
}
