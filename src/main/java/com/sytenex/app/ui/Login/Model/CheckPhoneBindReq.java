package com.sytenex.app.ui.Login.Model;

/**
 * Credentials of the account to check before binding it.
 */
public class CheckPhoneBindReq {

    private String loginId;
    private String password;

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
