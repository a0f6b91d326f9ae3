/*
 * Sends an operate-mission request and routes the answer to the OperateMissionListener given at
 * construction. Each operateMission call builds a fresh ApiInterface from NetClient for the URL
 * supplied, keeps it in manager and enqueues the call asynchronously.
 */
package com.sytenex.app.ui.mission3.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionCompleteResp;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.mission3.listener.OperateMissionListener;
import com.sytenex.app.ui.mission3.model.OperateMissionReq;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OperateMissionApi {
    public ApiInterface manager;
    public OperateMissionListener listener;

    public OperateMissionApi(OperateMissionListener listener) {
        this.listener = listener;
    }

    public void operateMission(OperateMissionReq req, String operateMissionUrl) {
        // The base URL comes from the caller each time, so a changed URL takes effect on the next
        // call.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), operateMissionUrl);
        manager.operateMission(req).enqueue(new Callback<MissionCompleteResp>() {
            @Override
            public void onResponse(Call<MissionCompleteResp> call, Response<MissionCompleteResp> response) {
                // Success means HTTP status 200 exactly, and the body is forwarded without
                // inspection. Other statuses share operateMissionFailed with transport errors.
                if (response.code() == 200) listener.operateMissionCompleted(response.body());
                else listener.operateMissionFailed();
            }

            @Override
            public void onFailure(Call<MissionCompleteResp> call, Throwable t) {
                listener.operateMissionFailed();
            }
        });
    }
}
