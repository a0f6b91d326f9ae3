/*
 * Removes a phone binding for a user and reports a success or failure message to an
 * UnBindPhoneListener. unBind enqueues the request against the given url and reuses the
 * BindSearchInfo model to read the response's code and message.
 */
package com.sytenex.app.ui.center.Api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.center.Model.BindSearchInfo;
import com.sytenex.app.ui.center.Presenter.UnBindPhoneListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnBindPhoneApi {
    private UnBindPhoneListener listener;

    public UnBindPhoneApi(UnBindPhoneListener listener) {
        this.listener = listener;
    }

    public void unBind(String userId, String phone, String url) {
        ApiInterface manager = NetClient.getInstance()
                .initLocationManager(ApiInterface.class, new HeaderInterceptor(), url);
        // The argument order matches BindSearchApi's query: user id, then the same constant
        // id-type string, then the phone number where the search passes an empty string.
        Call<BindSearchInfo> call = manager.unBind(userId,"DUCP_USER_ID", phone);
        call.enqueue(new Callback<BindSearchInfo>() {
            @Override
            public void onResponse(Call<BindSearchInfo> call, Response<BindSearchInfo> response) {
                // A body code of 200 is required as well as HTTP 200. For example, HTTP 200 with
                // body code 404 is reported as a failure here, whereas the search treats 404 as no
                // binding.
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 200) {
                    listener.unBindSuccess(TextUtils.isEmpty(response.body().getMessage()) ? "解绑成功" : response.body().getMessage());
                } else{
                    // The server message can only appear when a body exists, which Retrofit
                    // provides only for 2xx statuses.
                    if (response.body() != null) {
                        listener.unBindFail(!TextUtils.isEmpty(response.body().getMessage()) ? response.body().getMessage() : "解绑失败");
                    } else {
                        listener.unBindFail("解绑失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<BindSearchInfo> call, Throwable t) {
                // Transport errors get the same fixed text.
                listener.unBindFail("解绑失败");
            }
        });
    }
}
