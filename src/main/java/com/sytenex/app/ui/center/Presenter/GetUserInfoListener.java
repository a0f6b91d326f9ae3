/*
 * Callback for a user-info request: a response object on completion, nothing on failure.
 */
package com.sytenex.app.ui.center.Presenter;

import com.sytenex.app.ui.center.Model.GetUserInfoResp;

public interface GetUserInfoListener {
    void requestGetUserInfoCompleted(GetUserInfoResp getUserInfoResp);

    void requestGetUserInfoFailed();
}
