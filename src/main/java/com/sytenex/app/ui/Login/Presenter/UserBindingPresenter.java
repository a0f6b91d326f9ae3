/*
 * Hands user-binding requests, with an organisation code, to a UserBindingApi; outcomes reach the
 * UserBindingListener passed to the constructor.
 */
package com.sytenex.app.ui.Login.Presenter;

import com.sytenex.app.ui.Login.Api.UserBindingApi;
import com.sytenex.app.ui.Login.Model.UserBindingReq;

public class UserBindingPresenter {

    private UserBindingApi api;

    public UserBindingPresenter(UserBindingListener listener) {
        api = new UserBindingApi(listener);
    }

    public void userBinding(String orgCode, UserBindingReq bindReq){
        api.userBinding(orgCode, bindReq);
    }
}
