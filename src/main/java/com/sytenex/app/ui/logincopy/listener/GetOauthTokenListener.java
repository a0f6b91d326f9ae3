/*
 * Callback pair for the token request; the failure message can be null.
 */
package com.sytenex.app.ui.logincopy.listener;

import com.sytenex.app.ui.logincopy.model.GetOauthTokenResp;

public interface GetOauthTokenListener {

    void getOauthTokenComplete(GetOauthTokenResp resp);

    void getOauthTokenFailed(String msg);
}
