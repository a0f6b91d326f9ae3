/*
 * Forwards bind-account requests to a BindAccountApi built around the caller's listener, which
 * then receives the outcome.
 */
package com.sytenex.app.ui.Login.Presenter;

import com.sytenex.app.ui.Login.Api.BindAccountApi;

public class BindAccountPresenter {

    private BindAccountApi api;

    public BindAccountPresenter(BindAccountListener listener) {
        api = new BindAccountApi(listener);
    }

    public void getBindAccount(UserBindingAccountsReq req){
        api.bindAccount(req);
    }
}
