/*
 * Keeps the LoginListener given at construction and exposes login(type, loginReq), whose body is
 * empty, so calling it sends nothing and never notifies the listener.
 */
package com.sytenex.app.ui.Login.Api;

import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.Login.Model.LoginReq;
import com.sytenex.app.ui.Login.Presenter.LoginListener;

public class LoginApi {



    public ApiInterface manager;

    private LoginListener loginListener;

    public LoginApi(LoginListener loginListener){
        this.loginListener = loginListener;
    }


    public void login(String type, LoginReq loginReq){
    }
}
