package com.sytenex.app.ui.Login.Presenter;

/**
 * Body of the bind-accounts request; no screen fills it.
 */
public class UserBindingAccountsReq {
}
