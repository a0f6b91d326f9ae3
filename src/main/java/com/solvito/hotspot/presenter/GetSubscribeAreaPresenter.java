package com.solvito.hotspot.presenter;

import com.alnelix.bizbase.base.BasePresenter;
import com.alnelix.newhotspot.hotclue.api.GetSubscribeAreaApi;
import com.alnelix.newhotspot.hotclue.listener.GetSubscribeAreaListener;

/**
 * Presenter for subscribed areas. It builds one api with the listener and forwards uuid, token and
 * user code unchanged, with results returned through the listener's callbacks.
 */
public class GetSubscribeAreaPresenter extends BasePresenter {

    private GetSubscribeAreaApi api;

    public GetSubscribeAreaPresenter(GetSubscribeAreaListener listener) {
        api = new GetSubscribeAreaApi(listener);
    }

    public void getSubscribeArea(String uuid,String token,String userCode) {
        api.getSubscribeArea(uuid,token,userCode);
    }
}
