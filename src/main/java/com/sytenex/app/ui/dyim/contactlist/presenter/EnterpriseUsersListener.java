/*
 * Callback for an enterprise-users request: a parsed response on success, or a failure signal
 * carrying no detail.
 */
package com.sytenex.app.ui.dyim.contactlist.presenter;

import com.sytenex.app.ui.dyim.contactlist.domain.EnterpriseUsersResp;

public interface EnterpriseUsersListener {
    void enterpriseUsersCompleted(EnterpriseUsersResp resp);

    void enterpriseUsersFailed();
}
