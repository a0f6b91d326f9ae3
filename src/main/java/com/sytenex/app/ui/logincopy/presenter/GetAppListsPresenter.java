/*
 * Thin wrapper that builds a GetAppListsApi around the listener once and forwards each getAppLists
 * call to it unchanged, so results arrive on that listener.
 */
package com.sytenex.app.ui.logincopy.presenter;

import com.sytenex.app.ui.logincopy.api.GetAppListsApi;
import com.sytenex.app.ui.logincopy.listener.GetAppListsListener;

public class GetAppListsPresenter {

    private GetAppListsApi api;

    public GetAppListsPresenter(GetAppListsListener listener) {
        api = new GetAppListsApi(listener);
    }

    public void getAppLists(String token, String domain) {
        api.getAppLists(token, domain);
    }
}
