/*
 * Pair of callbacks that report success or failure of a get-code request, with no data either way.
 */
package com.sytenex.app.ui.userregister.Presenter;

/**
 * 描述：获取验证码结果回调
 */

public interface GetCodeListener {
    void requestGetCodeCompleted();
    void requestGetCodeFailed();
}
