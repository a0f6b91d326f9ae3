/*
 * Sends a password-reset request and reports the outcome to a ResetPswListener. The ApiInterface
 * comes from NetClient's user manager, with no caller-given location. The call is enqueued
 * asynchronously, and exactly one listener method runs: completed for HTTP 200, failed for any
 * other status or a transport failure.
 */
package com.sytenex.app.ui.userregister.Api;

import com.alnelix.bizbase.net.NetClient;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.userregister.Model.ResetPswReq;
import com.sytenex.app.ui.userregister.Model.ResetPswResp;
import com.sytenex.app.ui.userregister.Presenter.ResetPswListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 类 名 : ResetPswApi
 * 功 能 : 重置密码请求接口
 */
public class ResetPswApi {
    private ResetPswListener listener;
    public ApiInterface manager;

    public ResetPswApi(ResetPswListener listener) {
        this.listener = listener;
    }

    /**
     * 重置密码
     *
     * @param resetPswReq 重置密码参数
     */
    public void resetPsw(ResetPswReq resetPswReq) {
        // The manager is rebuilt on each reset, so the public field reflects only the most recent
        // call.
        manager = NetClient.getInstance().initUserManager(ApiInterface.class);
        Call<ResetPswResp> call = manager.resetPsw(resetPswReq);
        call.enqueue(new Callback<ResetPswResp>() {
            @Override
            public void onResponse(Call<ResetPswResp> call, Response<ResetPswResp> response) {
                // Success depends only on status 200; the ResetPswResp body is never read.
                if (response.code() == 200) {
                    listener.requestResetPswCompleted();
                } else {
                    listener.requestResetPswFailed();
                }
            }

            @Override
            public void onFailure(Call<ResetPswResp> call, Throwable t) {
                listener.requestResetPswFailed();
            }
        });
    }
}
