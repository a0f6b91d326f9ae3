package com.sytenex.app.ui.userregister.Model;

/**
 * Body of the password reset: the checked phone, its new password and the code type.
 */
public class ResetPswReq {

    private String phoneNumber;
    private String password;
    private String type;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setType(String type) {
        this.type = type;
    }
}
