package com.sytenex.app.ui.center.Model;

/**
 * Reply to a password change: the server's own code and message.
 */
public class ModPswInfo {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
