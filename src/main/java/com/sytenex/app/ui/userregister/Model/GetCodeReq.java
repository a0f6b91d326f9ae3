package com.sytenex.app.ui.userregister.Model;

/**
 * Body of the SMS code request; type says what the code is for (LOGIN, REGISTER, RESET_PSD).
 */
public class GetCodeReq {

    private String phoneNumber;
    private String type;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setType(String type) {
        this.type = type;
    }
}
