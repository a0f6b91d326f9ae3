/*
 * Sends a verification-code check to a caller-chosen server address and reports the outcome to a
 * CheckCodeListener. checkCode builds the ApiInterface through NetClient with a HeaderInterceptor
 * for that location and enqueues the call asynchronously. The result is mapped to exactly one
 * callback: HTTP 200 to completed, any other status or a transport failure to failed. The response
 * body is never read.
 */
package com.sytenex.app.ui.userregister.Api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.userregister.Model.CheckCodeReq;
import com.sytenex.app.ui.userregister.Model.CheckCodeResp;
import com.sytenex.app.ui.userregister.Presenter.CheckCodeListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 类 名 : CheckCodeApi
 * 功 能 : 校验验证码请求接口
 */
public class CheckCodeApi {
    private CheckCodeListener listener;
    public ApiInterface manager;

    public CheckCodeApi(CheckCodeListener listener) {
        this.listener = listener;
    }

    /**
     * 校验验证码
     *
     * @param checkCodeReq 验证参数
     * @param location     服务器地址
     */
    public void checkCode(CheckCodeReq checkCodeReq, String location) {
        // The manager is rebuilt on every call for the given location, so the public field always
        // holds the one from the latest request.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), location);
        Call<CheckCodeResp> call = manager.checkCode(checkCodeReq);
        call.enqueue(new Callback<CheckCodeResp>() {
            @Override
            public void onResponse(Call<CheckCodeResp> call, Response<CheckCodeResp> response) {
                // Only an exact 200 counts as success, so another 2xx status such as 204 is
                // reported as a failure.
                if (response.code() == 200) {
                    listener.requestCheckCodeCompleted();
                } else {
                    listener.requestCheckCodeFailed();
                }
            }

            @Override
            public void onFailure(Call<CheckCodeResp> call, Throwable t) {
                listener.requestCheckCodeFailed();
            }
        });
    }
}
