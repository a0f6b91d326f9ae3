package com.sytenex.app.ui.Login.Model;

/**
 * Posted after an account is bound (true) or unbound (false).
 */
public class BindSuccessEvent {

    private boolean bind;

    public BindSuccessEvent(boolean bind) {
        this.bind = bind;
    }

    public boolean isBind() {
        return bind;
    }
}
