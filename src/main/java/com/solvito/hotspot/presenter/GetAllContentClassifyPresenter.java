/*
 * Presenter for all-content classification. The constructor binds one api instance to the
 * listener, and each call passes uuid and token through in the same order, with outcomes delivered
 * to that listener.
 */
package com.solvito.hotspot.presenter;

import com.alnelix.bizbase.base.BasePresenter;
import com.solvito.hotspot.api.GetAllContentClassifylApi;
import com.solvito.hotspot.listener.GetAllContentClassifyListener;

public class GetAllContentClassifyPresenter extends BasePresenter {

    private GetAllContentClassifylApi api;

    public GetAllContentClassifyPresenter(GetAllContentClassifyListener listener) {
        api = new GetAllContentClassifylApi(listener);
    }

    public void getAllContentClassify(String uuid, String token) {
        api.getAllContentClassify(uuid, token);
    }
}
