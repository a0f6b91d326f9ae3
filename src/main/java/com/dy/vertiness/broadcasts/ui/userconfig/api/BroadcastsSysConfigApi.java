/*
 * Sends one system-config request for a given id and reports the outcome to the listener passed in
 * at construction. The call is enqueued, so sysConfig returns at once and the result comes later
 * through the listener. Success requires HTTP 200, a non-null body and a true status flag;
 * anything else calls sysConfigFail with no detail.
 */
package com.dy.vertiness.broadcasts.ui.userconfig.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.broadcasts.http.BroadcastsApiInterf;
import com.dy.vertiness.broadcasts.ui.userconfig.info.BroadcastsSysConfigInfo;
import com.dy.vertiness.broadcasts.ui.userconfig.listener.BroadcastsSysConfigListener;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BroadcastsSysConfigApi {
    private BroadcastsSysConfigListener listener;

    public BroadcastsSysConfigApi(BroadcastsSysConfigListener listener) {
        this.listener = listener;
    }

    public void sysConfig(int sysConfig) {
        // The service is obtained from the shared NetClient on each call, with the broadcasts
        // interface, the header object and the base URL.
        NetClient.getInstance()
                .initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl())
                .getSysConfigInfo(sysConfig)
                .enqueue(new Callback<BroadcastsSysConfigInfo>() {
                    @Override
                    public void onResponse(Call<BroadcastsSysConfigInfo> call, Response<BroadcastsSysConfigInfo> response) {
                        // A 200 whose body has status false is treated like a non-200 code and
                        // goes to the failure callback.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            listener.sysConfigSuccess(response.body());
                        } else {
                            listener.sysConfigFail();
                        }
                    }

                    @Override
                    public void onFailure(Call<BroadcastsSysConfigInfo> call, Throwable t) {
                        // Transport errors end here; the Throwable is not passed on.
                        listener.sysConfigFail();
                    }
                });
    }
}
