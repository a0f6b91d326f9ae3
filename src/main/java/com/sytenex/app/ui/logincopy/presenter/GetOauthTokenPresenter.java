/*
 * Creates one GetOauthTokenApi bound to the given listener and passes the user name, password and
 * domain straight through, so every token request from this presenter reports to that same
 * listener.
 */
package com.sytenex.app.ui.logincopy.presenter;

import com.sytenex.app.ui.logincopy.api.GetOauthTokenApi;
import com.sytenex.app.ui.logincopy.listener.GetOauthTokenListener;

public class GetOauthTokenPresenter {

    private GetOauthTokenApi api;

    public GetOauthTokenPresenter(GetOauthTokenListener listener) {
        api = new GetOauthTokenApi(listener);
    }

    public void getOauthToken(String userName, String password, String domain) {
        api.getOauthToken(userName, password, domain);
    }
}
