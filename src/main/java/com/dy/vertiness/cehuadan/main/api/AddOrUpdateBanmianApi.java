/*
 * Sends an add-or-edit request for a layout as one asynchronous call and reports back through the
 * listener given at construction. Each call builds a fresh ApiInterface carrying the supplied
 * token in its headers, then hands the result to exactly one of the listener's two methods.
 */
package com.dy.vertiness.cehuadan.main.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.cehuadan.entity.ApiInterface;
import com.dy.vertiness.cehuadan.main.listener.AddOrUpdateBanmianListener;
import com.dy.vertiness.cehuadan.main.model.AddOrUpdateBanmianReq;
import com.dy.vertiness.cehuadan.main.model.AddOrUpdateBanmianResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 作用：新增或编辑版面 API
 */
public class AddOrUpdateBanmianApi {
    public AddOrUpdateBanmianListener listener;

    public AddOrUpdateBanmianApi(AddOrUpdateBanmianListener listener) {
        this.listener = listener;
    }

    public ApiInterface manager;

    public void addOrUpdateBanmian(AddOrUpdateBanmianReq req, String token) {
        // The service is rebuilt on every call so each request carries the token passed in, not
        // one from an earlier call.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new VertinessHeader2(), token);
        manager.addOrUpdateBanmian(req).enqueue(new Callback<AddOrUpdateBanmianResp>() {
            @Override
            public void onResponse(Call<AddOrUpdateBanmianResp> call, Response<AddOrUpdateBanmianResp> response) {
                // Only HTTP 200 counts as success and passes the parsed body on; any other status,
                // and any transport failure below, goes to the same failed callback without
                // detail.
                if (response.code() == 200) {
                    listener.addOrUpdateBanmianComplete(response.body());
                } else {
                    listener.addOrUpdateBanmianFailed();
                }
            }

            @Override
            public void onFailure(Call<AddOrUpdateBanmianResp> call, Throwable t) {
                listener.addOrUpdateBanmianFailed();
            }
        });
    }
}
