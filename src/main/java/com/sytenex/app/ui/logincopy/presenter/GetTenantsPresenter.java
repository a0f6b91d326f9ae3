/*
 * Wraps a single GetTenantsApi for the listener; getTenants forwards its first argument as the
 * tenant lookup's user name, along with the domain.
 */
package com.sytenex.app.ui.logincopy.presenter;

import com.sytenex.app.ui.logincopy.api.GetTenantsApi;
import com.sytenex.app.ui.logincopy.listener.GetTenantsListener;

public class GetTenantsPresenter {

    private GetTenantsApi api;

    public GetTenantsPresenter(GetTenantsListener listener) {
        api = new GetTenantsApi(listener);
    }

    public void getTenants(String token, String domain) {
        api.getTenants(token, domain);
    }
}
