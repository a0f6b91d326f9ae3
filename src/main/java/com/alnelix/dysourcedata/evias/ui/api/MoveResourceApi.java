/*
 * Posts a MoveResourceReq asynchronously to the given server and reports the outcome through
 * MoveResourceListener. A 200 response passes its CopyResourceResp body to moveResourceCompleted.
 * Any other status or a transport failure calls moveResourceFailed.
 */
package com.alnelix.dysourcedata.evias.ui.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.evias.ui.listener.MoveResourceListener;
import com.alnelix.dysourcedata.evias.ui.model.CopyResourceResp;
import com.alnelix.dysourcedata.evias.ui.model.MoveResourceReq;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 复制
 *
 */
public class MoveResourceApi {
    public MoveResourceListener listener;
    public ApiInterface manager;

    public MoveResourceApi(MoveResourceListener listener) {
        this.listener = listener;
    }

    public void moveResource(MoveResourceReq req, String baseUrl) {
        // manager is rebuilt for baseUrl on each call, so consecutive calls may target different
        // servers.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        manager.moveResource(req).enqueue(new Callback<CopyResourceResp>() {
            @Override
            public void onResponse(Call<CopyResourceResp> call, Response<CopyResourceResp> response) {
                // Exactly 200 is required, and any other code is reported as a failure without its
                // body.
                if (200 == response.code()) {
                    listener.moveResourceCompleted(response.body());
                } else {
                    listener.moveResourceFailed();
                }
            }

            @Override
            public void onFailure(Call<CopyResourceResp> call, Throwable t) {
                listener.moveResourceFailed();

            }
        });
    }
}
