/*
 * Pair of callbacks that report success or failure of a code check, with no data either way.
 */
package com.sytenex.app.ui.userregister.Presenter;

/**
 * 描述：校验验证码结果回调
 */

public interface CheckCodeListener {
    void requestCheckCodeCompleted();
    void requestCheckCodeFailed();
}
