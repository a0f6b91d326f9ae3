/*
 * Sends one user-config request for a given id and reports the outcome to the listener passed in
 * at construction. The call is enqueued, so userConfig returns at once and the result arrives
 * later through the listener. Success requires HTTP 200, a non-null body and a true status flag;
 * anything else calls userConfigFail with no detail.
 */
package com.dy.vertiness.broadcasts.ui.userconfig.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.broadcasts.http.BroadcastsApiInterf;
import com.dy.vertiness.broadcasts.ui.userconfig.info.BroadcastsUserConfigInfo;
import com.dy.vertiness.broadcasts.ui.userconfig.listener.BroadcastsUserConfigListener;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BroadcastsUserConfigApi {
    private BroadcastsUserConfigListener listener;

    public BroadcastsUserConfigApi(BroadcastsUserConfigListener listener) {
        this.listener = listener;
    }

    public void userConfig(int userConfig) {
        // Same client setup as the system-config request; only the endpoint method and the body
        // type differ.
        NetClient.getInstance()
                .initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl())
                .getUserConfigInfo(userConfig)
                .enqueue(new Callback<BroadcastsUserConfigInfo>() {
                    @Override
                    public void onResponse(Call<BroadcastsUserConfigInfo> call, Response<BroadcastsUserConfigInfo> response) {
                        // Body status false counts as failure even with HTTP 200, so the listener
                        // only gets bodies that passed all three checks.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            listener.userConfigSuccess(response.body());
                        } else {
                            listener.userConfigFail();
                        }
                    }

                    @Override
                    public void onFailure(Call<BroadcastsUserConfigInfo> call, Throwable t) {
                        // Network or conversion errors end here; the Throwable is dropped.
                        listener.userConfigFail();
                    }
                });
    }
}
