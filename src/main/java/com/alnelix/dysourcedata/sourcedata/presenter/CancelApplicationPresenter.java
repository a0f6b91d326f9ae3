/*
 * Forwards cancel-application requests to a CancelApplicationApi that is created once per
 * presenter with the caller's listener. Every call made through one presenter shares that API
 * instance.
 */
package com.alnelix.dysourcedata.sourcedata.presenter;

import com.alnelix.dysourcedata.sourcedata.api.CancelApplicationApi;
import com.alnelix.dysourcedata.sourcedata.listener.CancelApplicationListener;
import com.alnelix.dysourcedata.sourcedata.model.CancelApplicationReq;

public class CancelApplicationPresenter {
    private CancelApplicationApi api;

    public CancelApplicationPresenter(CancelApplicationListener listener) {
        api = new CancelApplicationApi(listener);
    }

    public void cancelApplication(CancelApplicationReq req,String requestUrl){
        api.cancelApplication(req,requestUrl);
    }
}
