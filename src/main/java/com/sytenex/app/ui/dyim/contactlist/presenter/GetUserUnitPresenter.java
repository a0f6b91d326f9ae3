/*
 * Holds an api object built from the caller's listener and forwards user-unit queries, with all
 * three arguments unchanged, to it. The method returns void and keeps no state.
 */
package com.sytenex.app.ui.dyim.contactlist.presenter;

import com.sytenex.app.ui.dyim.contactlist.api.GetUserUnitApi;

public class GetUserUnitPresenter {

    private GetUserUnitApi api;

    public GetUserUnitPresenter(GetUserUnitListener listener) {
        api = new GetUserUnitApi(listener);
    }

    public void getUserUnit(String userId,String orgId,String keyword) {
        api.getUserUnit(userId,orgId,keyword);
    }
}
