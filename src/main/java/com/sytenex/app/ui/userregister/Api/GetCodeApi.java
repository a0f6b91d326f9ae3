/*
 * Requests a verification code and reports the outcome to a GetCodeListener. The two getCode
 * overloads differ only in how the ApiInterface is built. One uses NetClient's user manager; the
 * other uses a location manager with a HeaderInterceptor for a caller-given address. Both enqueue
 * the call asynchronously and invoke exactly one listener method: completed for HTTP 200, failed
 * for any other status or a transport failure.
 */
package com.sytenex.app.ui.userregister.Api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.userregister.Model.GetCodeReq;
import com.sytenex.app.ui.userregister.Model.GetCodeResp;
import com.sytenex.app.ui.userregister.Presenter.GetCodeListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 类 名 : GetCodeApi
 * 功 能 : 获取验证码请求接口
 */
public class GetCodeApi {
    private GetCodeListener listener;
    public ApiInterface manager;

    public GetCodeApi(GetCodeListener listener) {
        this.listener = listener;
    }

    /**
     * 获取验证码
     *
     * @param getCodeReq 获取验证码参数
     */
    public void getCode(GetCodeReq getCodeReq) {
        // No location or HeaderInterceptor is passed here; the target server is whatever
        // NetClient's user manager is set up for.
        manager = NetClient.getInstance().initUserManager(ApiInterface.class);
        Call<GetCodeResp> call = manager.getCode(getCodeReq);
        call.enqueue(new Callback<GetCodeResp>() {
            @Override
            public void onResponse(Call<GetCodeResp> call, Response<GetCodeResp> response) {
                // Only status 200 is success; the response body is ignored, and any other status
                // goes to requestGetCodeFailed.
                if (response.code() == 200) {
                    listener.requestGetCodeCompleted();
                } else {
                    listener.requestGetCodeFailed();
                }
            }

            @Override
            public void onFailure(Call<GetCodeResp> call, Throwable t) {
                listener.requestGetCodeFailed();
            }
        });
    }

    /**
     * 获取验证码
     *
     * @param getCodeReq 获取验证码参数
     * @param location   服务器地址
     */
    public void getCode(GetCodeReq getCodeReq, String location) {
        // Same flow as the overload above, but aimed at the caller's location and with headers
        // added by HeaderInterceptor.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), location);
        Call<GetCodeResp> call = manager.getCode(getCodeReq);
        call.enqueue(new Callback<GetCodeResp>() {
            @Override
            public void onResponse(Call<GetCodeResp> call, Response<GetCodeResp> response) {
                // The result mapping matches the other overload, so callers see the same callbacks
                // whichever server is used.
                if (response.code() == 200) {
                    listener.requestGetCodeCompleted();
                } else {
                    listener.requestGetCodeFailed();
                }
            }

            @Override
            public void onFailure(Call<GetCodeResp> call, Throwable t) {
                listener.requestGetCodeFailed();
            }
        });
    }
}
