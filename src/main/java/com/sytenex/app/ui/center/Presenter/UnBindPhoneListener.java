/*
 * Callback for a phone-unbinding request, with success and failure each receiving a message
 * string.
 */
package com.sytenex.app.ui.center.Presenter;

public interface UnBindPhoneListener {
    void unBindSuccess(String msg);
    void unBindFail(String msg);
}
