package com.sytenex.app.ui.devicemanager.model;

/**
 * Reply of a lend / return: status and the message to show.
 */
public class LendOrReturnInfo {
    private boolean status;
    private String msg;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
