/*
 * Builds an api object from the given listener in its constructor and forwards each
 * user-organization query, with user id, org id and keyword, directly to it. The query returns
 * void, so this class hands back nothing itself.
 */
package com.sytenex.app.ui.dyim.contactlist.presenter;

import com.sytenex.app.ui.dyim.contactlist.api.GetUserOrgnizationApi;

public class GetUserOrgnizationPresenter {

    private GetUserOrgnizationApi api;

    public GetUserOrgnizationPresenter(GetUserOrgnizationListener listener) {
        api = new GetUserOrgnizationApi(listener);
    }

    public void getUserOrgnization(String userId,String orgId,String keyword) {
        api.getUserOrgnization(userId,orgId,keyword);
    }
}
