/*
 * Callback for a password-change request, with success and failure each receiving a message
 * string.
 */
package com.sytenex.app.ui.center.Presenter;

public interface ModPswListener {
    void modSuccess(String msg);
    void modFail(String msg);
}
