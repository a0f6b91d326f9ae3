package com.sytenex.app.ui.resourcemap.model.imbean;

/**
 * The answer to a recorded room call (code 0: stored).
 */
public class AddImRoomCallResp {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
