/*
 * Looks up the phone number bound to a user and reports it to a BindSearchListener, where a null
 * number means nothing is bound. bindSearch enqueues the query against the given service url. The
 * callback separates found, not-found and error results.
 */
package com.sytenex.app.ui.center.Api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.center.Model.BindSearchInfo;
import com.sytenex.app.ui.center.Presenter.BindSearchListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindSearchApi {
    private BindSearchListener listener;

    public BindSearchApi(BindSearchListener listener) {
        this.listener = listener;
    }

    public void bindSearch(String userId, String serviceUrl) {
        ApiInterface manager = NetClient.getInstance().initLocationManager(ApiInterface.class,
                new HeaderInterceptor(), serviceUrl);
        // The second and third arguments are fixed: a constant id-type string and an empty string.
        Call<BindSearchInfo> call = manager.bindSearch(userId, "DUCP_USER_ID", "");
        call.enqueue(new Callback<BindSearchInfo>() {
            @Override
            public void onResponse(Call<BindSearchInfo> call, Response<BindSearchInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 200 && response.body().getBindInfoList() != null) {
                    if (response.body().getBindInfoList().size() != 0) {
                        // When several bindings are returned, only the first entry's phone number
                        // is reported.
                        listener.bindSearchSuccess(response.body().getBindInfoList().get(0).getPhoneNumber());
                    } else{
                        listener.bindSearchSuccess(null);
                    }
                } else if (response.code() == 200 && response.body() != null && response.body().getCode() == 404) {
                    listener.bindSearchSuccess(null);
                } else if (response.body() != null && !TextUtils.isEmpty(response.body().getMessage())) {
                    listener.binSearchFail(response.body().getMessage());
                } else {
                    listener.binSearchFail("查询绑定信息失败,请重新尝试");
                }
            }

            @Override
            public void onFailure(Call<BindSearchInfo> call, Throwable t) {
                listener.binSearchFail("查询绑定信息失败,请重新尝试");
            }
        });
    }
}
