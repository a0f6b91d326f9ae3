/*
 * Passes phone-binding check requests to a CheckPhoneBindApi built around the listener, so results
 * come back through that listener and not as return values.
 */
package com.sytenex.app.ui.Login.Presenter;

import com.sytenex.app.ui.Login.Api.CheckPhoneBindApi;
import com.sytenex.app.ui.Login.Model.CheckPhoneBindReq;

public class CheckPhoneBindPresenter {

    private CheckPhoneBindApi api;

    public CheckPhoneBindPresenter(CheckPhoneBindListener listener) {
        api = new CheckPhoneBindApi(listener);
    }

    public void checkPhoneBind(CheckPhoneBindReq req){
        api.validate(req);
    }
}
