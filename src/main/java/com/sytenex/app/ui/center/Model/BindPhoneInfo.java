package com.sytenex.app.ui.center.Model;

/**
 * Reply to a phone binding: the server's own code and message.
 */
public class BindPhoneInfo {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
