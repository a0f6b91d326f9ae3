/*
 * Wraps an api object that is created once from the caller's listener and kept for the presenter's
 * lifetime. Each call forwards the user id, parent id, page index and keyword unchanged. The call
 * returns void, so no result passes through this class.
 */
package com.sytenex.app.ui.dyim.contactlist.presenter;

import com.sytenex.app.ui.dyim.contactlist.api.GetOrganizationApi;

public class GetOrgnizationPresenter {

    private GetOrganizationApi api;

    public GetOrgnizationPresenter(GetOrganizationListener listener) {
        api = new GetOrganizationApi(listener);
    }

    public void getOrganizationUnit(String userId,String parentId,int pageIndex,String keyword) {
        api.getOrganizationUnit(userId,parentId,pageIndex,keyword);
    }
}
