/*
 * Submits a new report asynchronously through the shared hotspot Retrofit client and reports the
 * outcome to the listener given to the constructor. A result counts as success only when the HTTP
 * status is 200, the body is present and its success flag is set; any other response yields a
 * fixed retry message. Timeouts and refused connections get a network-down message, while other
 * throwables pass their own message, which may be null.
 */
package com.alnelix.newhotspot.baoliao.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.baoliao.listener.BaoliaoCreateListener;
import com.alnelix.newhotspot.baoliao.model.BaoliaoCreateInfo;
import com.alnelix.newhotspot.baoliao.model.BaoliaoCreateReq;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaoliaoCreateApi {
    public BaoliaoCreateApi(BaoliaoCreateListener listener) {
        this.listener = listener;
    }

    private BaoliaoCreateListener listener;

    public void create(String token, BaoliaoCreateReq req) {
        NetClient.getInstance().initHotspotManager(HotspotApiInterface.class)
                .create(token, req)
                .enqueue(new Callback<BaoliaoCreateInfo>() {
                    @Override
                    public void onResponse(Call<BaoliaoCreateInfo> call, Response<BaoliaoCreateInfo> response) {
                        // Retrofit sends non-2xx responses to onResponse, not onFailure, so this
                        // check routes codes such as 500 and bodies flagged unsuccessful to
                        // createFail alike.
                        if (response.code() == 200 && response.body() != null && response.body().isSuccess()) {
                            listener.createSuccess(response.body());
                        } else {
                            listener.createFail("创建失败,请重试");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaoliaoCreateInfo> call, Throwable t) {
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            listener.createFail("网络中断,请检查您的网络状态");
                        } else {
                            listener.createFail(t.getMessage());
                        }
                    }
                });
    }

}
