/*
 * Callback giving a UserBindingResp on success, or a failure with no details.
 */
package com.sytenex.app.ui.Login.Presenter;

import com.sytenex.app.ui.Login.Model.UserBindingResp;

public interface UserBindingListener {

    void userBindingCompleted(UserBindingResp resp);

    void userBindingFailed();
}
