package com.sytenex.app.ui.Login.Model;

/**
 * Body of the binding request: which kind of account and its user id.
 */
public class UserBindingReq {

    private String accountType;
    private String userId;

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
