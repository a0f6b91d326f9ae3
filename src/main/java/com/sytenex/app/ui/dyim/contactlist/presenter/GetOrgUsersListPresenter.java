/*
 * Builds its api object around the listener it is given, then forwards each users-list query to
 * that api with the user, unit and keyword unchanged. The query returns void, so this class yields
 * no result of its own.
 */
package com.sytenex.app.ui.dyim.contactlist.presenter;

import com.sytenex.app.ui.dyim.contactlist.api.GetOrgUsersListApi;

public class GetOrgUsersListPresenter {

    private GetOrgUsersListApi api;

    public GetOrgUsersListPresenter(GetOrgUsersListListener listener) {
        api = new GetOrgUsersListApi(listener);
    }

    public void getOrgUsersList(String userId,String unitId,String keyword) {
        api.getOrgUsersList(userId,unitId,keyword);
    }
}
