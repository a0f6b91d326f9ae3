/*
 * Callback for private login: success delivers an orgCode with a PrivateLoginResp, and failure
 * carries nothing.
 */
package com.sytenex.app.ui.Login.Presenter;

import com.sytenex.app.ui.Login.Model.PrivateLoginResp;

public interface PrivateLoginListener {

    void requestPrivateLoginCompleted(String orgCode , PrivateLoginResp response);

    void requestPrivateLoginFailed();
}
