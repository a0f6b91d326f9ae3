/*
 * Login callback; success delivers an orgCode along with the LoginResp.
 */
package com.sytenex.app.ui.Login.Presenter;

import com.sytenex.app.ui.Login.Model.LoginResp;

public interface LoginListener {

    void requestLoginCompleted(String orgCode, LoginResp response);

    void requestLoginFailed();
}
