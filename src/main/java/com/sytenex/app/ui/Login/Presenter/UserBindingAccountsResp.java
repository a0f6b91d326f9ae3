package com.sytenex.app.ui.Login.Presenter;

/**
 * Reply of the bind-accounts request; no screen reads it.
 */
public class UserBindingAccountsResp {
}
