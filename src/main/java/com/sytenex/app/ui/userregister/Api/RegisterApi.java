/*
 * Submits a registration request to a caller-chosen server and relays the result to a
 * RegisterListener. On HTTP 200 the listener gets both the original request and the parsed
 * response body. On any other status the error body is parsed with Gson into ErrorBodyResp, so the
 * server's error details can be passed on. A missing or unreadable error body, or a transport
 * failure, falls back to the no-argument failure callback.
 */
package com.sytenex.app.ui.userregister.Api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.Login.Model.ErrorBodyResp;
import com.sytenex.app.ui.userregister.Model.RegisterReq;
import com.sytenex.app.ui.userregister.Model.RegisterResp;
import com.sytenex.app.ui.userregister.Presenter.RegisterListener;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 类 名 : RegisterApi
 * 功 能 : 注册请求接口
 */
public class RegisterApi {
    private RegisterListener listener;
    public ApiInterface manager;

    public RegisterApi(RegisterListener listener) {
        this.listener = listener;
    }

    /**
     * 注册
     *
     * @param registerReq 注册参数
     * @param location    服务器地址
     */
    public void register(RegisterReq registerReq, String location) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), location);
        Call<RegisterResp> call = manager.register(registerReq);
        call.enqueue(new Callback<RegisterResp>() {
            @Override
            public void onResponse(Call<RegisterResp> call, Response<RegisterResp> response) {
                if (response.code() == 200) {
                    // The request object is passed back along with the body, so the listener can
                    // use the submitted values without keeping its own copy.
                    listener.requestRegisterCompleted(registerReq, response.body());
                } else {
                    // The null check comes first because string() is called on the error body
                    // next; with no body, the plain failure callback is used.
                    if (response.errorBody() == null) {
                        listener.requestRegisterFailed();
                        return;
                    }
                    try {
                        // string() consumes the OkHttp error body, so it can be read only once.
                        // Gson returns null for empty input, in which case the listener receives a
                        // null ErrorBodyResp.
                        ErrorBodyResp errorBodyResp = new Gson().fromJson(response.errorBody().string(), ErrorBodyResp.class);
                        listener.requestRegisterFailed(errorBodyResp);
                    } catch (IOException | JsonParseException e) {
                        // If reading or parsing the error body fails, the listener gets the no-argument
                        // failure instead.
                        listener.requestRegisterFailed();
                        // The stack trace is printed only after the listener has already been told
                        // about the failure.
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<RegisterResp> call, Throwable t) {
                // Network or conversion failures never carry error details, so only the
                // no-argument failure is used.
                listener.requestRegisterFailed();
            }
        });
    }
}
