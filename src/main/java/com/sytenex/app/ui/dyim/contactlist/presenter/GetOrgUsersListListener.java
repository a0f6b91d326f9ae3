/*
 * Callback for an organization users-list request: a parsed response on success, or a failure
 * signal with no detail.
 */
package com.sytenex.app.ui.dyim.contactlist.presenter;

import com.sytenex.app.ui.dyim.contactlist.domain.GetOrgUsersListResp;

public interface GetOrgUsersListListener {
    void getOrgUsersListCompleted(GetOrgUsersListResp resp);

    void getOrgUsersListFailed();
}
