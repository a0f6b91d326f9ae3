/*
 * Callback for phone-binding checks; failure arrives either with a parsed ErrorBodyResp or,
 * through the overload, with nothing.
 */
package com.sytenex.app.ui.Login.Presenter;

import com.sytenex.app.ui.Login.Model.CheckPhoneBindResp;
import com.sytenex.app.ui.Login.Model.ErrorBodyResp;

public interface CheckPhoneBindListener {

    void checkPhoneBindCompleted(CheckPhoneBindResp resp);

    void checkPhoneBindFailed(ErrorBodyResp resp);

    void checkPhoneBindFailed();
}
