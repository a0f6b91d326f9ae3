package com.sytenex.app.ui.quanshionline.model;

/**
 * The answer to a conference call: whether it was set up.
 */
public class JoinMeetingInfo {

    private boolean status;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
