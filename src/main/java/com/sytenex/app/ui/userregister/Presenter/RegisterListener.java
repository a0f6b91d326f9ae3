/*
 * Registration callbacks: success gets both the request that was sent and the response, while
 * failure comes either with an ErrorBodyResp or with no details.
 */
package com.sytenex.app.ui.userregister.Presenter;

import com.sytenex.app.ui.Login.Model.ErrorBodyResp;
import com.sytenex.app.ui.userregister.Model.RegisterReq;
import com.sytenex.app.ui.userregister.Model.RegisterResp;

/**
 * 描述：注册
 */

public interface RegisterListener {
    void requestRegisterCompleted(RegisterReq req, RegisterResp resp);
    void requestRegisterFailed(ErrorBodyResp errorBodyResp);
    void requestRegisterFailed();
}
