/*
 * Callback notified when the keyboard is shown or hidden.
 */
package com.sytenex.app.ui.censor.utils.keyboardlib.callback;

public interface IkeyBoardCallback {

    //键盘弹出
    public void onKeyBoardShow();

    //键盘隐藏
    public void onKeyBoardHidden();
}
