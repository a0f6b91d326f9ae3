/*
 * Gives the caller's listener to a new api object at construction, then passes each
 * enterprise-users query straight to it. The query method returns void, so no result comes back
 * through this class.
 */
package com.sytenex.app.ui.dyim.contactlist.presenter;

import com.sytenex.app.ui.dyim.contactlist.api.EnterpriseUsersApi;

public class EnterpriseUsersPresenter {

    private EnterpriseUsersApi api;

    public EnterpriseUsersPresenter(EnterpriseUsersListener listener) {
        api = new EnterpriseUsersApi(listener);
    }

    public void getEnterpriseUsers(String userId,String keyword) {
        api.getEnterpriseUsers(userId,keyword);
    }
}
