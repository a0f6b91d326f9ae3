/*
 * Pair of callbacks that report success or failure of a password reset, with no data either way.
 */
package com.sytenex.app.ui.userregister.Presenter;

/*
*  描述：
*  忘记密码-重置密码
*/

public interface ResetPswListener {
    void requestResetPswCompleted();
    void requestResetPswFailed();
}
