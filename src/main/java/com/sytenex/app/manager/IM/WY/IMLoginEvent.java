package com.sytenex.app.manager.IM.WY;

/**
 * Posted on the EventBus when the IM login ends: code 1 is success, any other code a failure.
 */
public class IMLoginEvent {

    private int code;

    public IMLoginEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
