/*
 * Callback reporting a bind-account result: a UserBindingAccountsResp, or a failure with no
 * details.
 */
package com.sytenex.app.ui.Login.Presenter;

public interface BindAccountListener {

    void bindAccountCompleted(UserBindingAccountsResp resp);

    void bindAccountFailed();
}
