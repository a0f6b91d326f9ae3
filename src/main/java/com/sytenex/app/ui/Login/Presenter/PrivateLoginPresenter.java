/*
 * Relays private-login requests and their organisation code to a PrivateLoginApi, which answers
 * through the listener given at construction.
 */
package com.sytenex.app.ui.Login.Presenter;

import com.sytenex.app.ui.Login.Api.PrivateLoginApi;
import com.sytenex.app.ui.Login.Model.PrivateLoginReq;

public class PrivateLoginPresenter {

    private PrivateLoginApi api;

    public PrivateLoginPresenter(PrivateLoginListener listener) {
        api = new PrivateLoginApi(listener);
    }

    public void loginRequest(String orgCode, PrivateLoginReq req){
        api.login(orgCode, req);
    }
}
