/*
 * Callback for a user query: a parsed response, or a failure without detail.
 */
package com.sytenex.app.ui.dyim.contactlist.presenter;

import com.sytenex.app.ui.dyim.contactlist.domain.QueryUsersResp;

public interface QueryUsersListener {
    void queryUsersCompleted(QueryUsersResp resp);

    void queryUsersFailed();
}
