/*
 * Sends login requests, each tagged with an organisation code, to a LoginApi that reports back
 * through the LoginListener given to the constructor.
 */
package com.sytenex.app.ui.Login.Presenter;

import com.sytenex.app.ui.Login.Api.LoginApi;
import com.sytenex.app.ui.Login.Model.LoginReq;

public class LoginPresenter {

    private LoginListener listener;
    private LoginApi api;

    public LoginPresenter(LoginListener listener) {
        this.listener = listener;
        api = new LoginApi(listener);
    }

    public void loginRequest(String orgCode, LoginReq req){
        api.login(orgCode, req);
    }
}
