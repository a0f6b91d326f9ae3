/*
 * Thin presenter that builds an all-area classify api bound to the given listener and forwards
 * each call's uuid and token to it unchanged. Results come back only through the listener
 * callbacks, not as return values.
 */
package com.solvito.hotspot.presenter;

import com.alnelix.bizbase.base.BasePresenter;
import com.solvito.hotspot.api.GetAllAreaClassifylApi;
import com.solvito.hotspot.listener.GetAllAreaClassifyListener;

public class GetAllAreaClassifyPresenter extends BasePresenter{

    private GetAllAreaClassifylApi api;

    public GetAllAreaClassifyPresenter(GetAllAreaClassifyListener listener) {
        api = new GetAllAreaClassifylApi(listener);
    }

    public void getAllAreaClassify(String uuid, String token) {
        api.getAllAreaClassify(uuid, token);
    }
}
