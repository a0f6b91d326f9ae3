package com.sytenex.app.ui.center.Model;

/**
 * Body of the phone binding request.
 */
public class BindPhoneReq {

    private String accountType;
    private String userId;
    private String username;
    private String phoneNumber;
    private String password;

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
