package com.sytenex.app.ui.center.Model;

/**
 * Body of the password change: the new password for the bound phone.
 */
public class ModPswReq {

    private String xinPassword;
    private String phoneNumber;

    public void setXinPassword(String xinPassword) {
        this.xinPassword = xinPassword;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
