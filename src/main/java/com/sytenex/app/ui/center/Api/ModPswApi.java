/*
 * Submits a password change request and reports a success or failure message to a ModPswListener.
 * mod enqueues the request against the given url. The callback prefers the server's message and
 * falls back to fixed text when it is empty.
 */
package com.sytenex.app.ui.center.Api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.center.Model.ModPswInfo;
import com.sytenex.app.ui.center.Model.ModPswReq;
import com.sytenex.app.ui.center.Presenter.ModPswListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModPswApi {
    private ModPswListener listener;

    public ModPswApi(ModPswListener listener) {
        this.listener = listener;
    }

    public void mod(ModPswReq req, String url) {
        ApiInterface manager = NetClient.getInstance().initLocationManager(ApiInterface.class,
                new HeaderInterceptor(), url);
        Call<ModPswInfo> call = manager.update(req);
        call.enqueue(new Callback<ModPswInfo>() {
            @Override
            public void onResponse(Call<ModPswInfo> call, Response<ModPswInfo> response) {
                // Success requires HTTP 200, a body, and a body code of 200.
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 200) {
                    listener.modSuccess(TextUtils.isEmpty(response.body().getMessage()) ? "重置密码成功" : response.body().getMessage());
                } else {
                    // Unlike BindPhoneApi, this does not read the error body. Because Retrofit
                    // leaves body null for a non-2xx status, that case always yields the fixed
                    // text. Only a 200 with a non-200 body code can show the server's message.
                    if (response.body() != null) {
                        listener.modFail(!TextUtils.isEmpty(response.body().getMessage()) ? response.body().getMessage() : "重置密码失败");
                    } else {
                        listener.modFail("重置密码失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<ModPswInfo> call, Throwable t) {
                // Network and conversion errors get the same fixed text.
                listener.modFail("重置密码失败");
            }
        });
    }
}
