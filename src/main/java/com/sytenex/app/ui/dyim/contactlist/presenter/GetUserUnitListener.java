/*
 * Callback for a user-unit request: a parsed response, or a failure without detail.
 */
package com.sytenex.app.ui.dyim.contactlist.presenter;

import com.sytenex.app.ui.dyim.contactlist.domain.GetUserUnitResp;

public interface GetUserUnitListener {
    void getUserUnitCompleted(GetUserUnitResp resp);

    void getUserUnitFailed();
}
