/*
 * Sends a phone-binding request asynchronously and reports the outcome to a BindPhoneListener as a
 * single success or failure message. bind gets an ApiInterface from NetClient for the supplied url
 * and enqueues the call. The callback maps the HTTP status, the body code and the error body to a
 * message, and falls back to fixed text when the server gives none.
 */
package com.sytenex.app.ui.center.Api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.center.Model.BindPhoneInfo;
import com.sytenex.app.ui.center.Model.BindPhoneReq;
import com.sytenex.app.ui.center.Presenter.BindPhoneListener;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindPhoneApi {
    /**
     * Set once in the constructor and told the result of each bind call.
     */
    private BindPhoneListener listener;

    public BindPhoneApi(BindPhoneListener listener) {
        this.listener = listener;
    }

    public void bind(BindPhoneReq bindPhoneReq, String url) {
        ApiInterface apiInterface = NetClient.getInstance()
                .initLocationManager(ApiInterface.class, new HeaderInterceptor(), url);
        Call<BindPhoneInfo> call = apiInterface.bindPhone(bindPhoneReq);
        call.enqueue(new Callback<BindPhoneInfo>() {
            @Override
            public void onResponse(Call<BindPhoneInfo> call, Response<BindPhoneInfo> response) {
                // Success needs all three: HTTP 200, a parsed body, and a body code of 200. An
                // HTTP 200 whose body code is, say, 500 goes to the failure branch.
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 200) {
                    listener.bindSuccess(TextUtils.isEmpty(response.body().getMessage()) ? "绑定成功" : response.body().getMessage());
                } else {
                    if (response.errorBody() != null) {
                        try {
                            // Retrofit leaves body null for a non-2xx status, so the server's
                            // message is read from the raw error JSON and parsed into the same
                            // model.
                            String errorJson = response.errorBody().string();
                            BindPhoneInfo phoneInfo = new Gson().fromJson(errorJson, BindPhoneInfo.class);
                            listener.bindFail(TextUtils.isEmpty(phoneInfo.getMessage()) ? "绑定失败" : phoneInfo.getMessage());
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.bindFail("绑定失败");
                        }
                    } else {
                        // Reached when the HTTP call succeeded but the body code was not 200, or
                        // the body was missing. The fixed text is reported.
                        listener.bindFail("绑定失败");
                    }

                }

            }

            @Override
            public void onFailure(Call<BindPhoneInfo> call, Throwable t) {
                // Transport errors, such as no connection or a response that cannot be converted,
                // end here with the fixed failure text.
                listener.bindFail("绑定失败");
            }
        });
    }
}
