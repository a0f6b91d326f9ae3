package com.sytenex.app.ui.userregister.Model;

/**
 * Body of the SMS code check.
 */
public class CheckCodeReq {

    private String phoneNumber;
    private String type;
    private String verifyCode;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
