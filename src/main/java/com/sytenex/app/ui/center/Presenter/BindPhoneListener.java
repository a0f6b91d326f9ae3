/*
 * Callback for a phone-binding request; each outcome hands back a message string.
 */
package com.sytenex.app.ui.center.Presenter;

public interface BindPhoneListener {
    void bindSuccess(String msg);
    void bindFail(String msg);
}
