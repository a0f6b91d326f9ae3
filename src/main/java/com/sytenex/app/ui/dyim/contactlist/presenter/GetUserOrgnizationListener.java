/*
 * Callback for a user-organization request: a parsed response on success, or a failure signal
 * without detail.
 */
package com.sytenex.app.ui.dyim.contactlist.presenter;

import com.sytenex.app.ui.dyim.contactlist.domain.GetUserOrgnizationResp;

public interface GetUserOrgnizationListener {
    void getUserOrgnizationCompleted(GetUserOrgnizationResp resp);

    void getUserOrgnizationFailed();
}
