package com.dy.vertiness.topic.ui.detail.mission.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.dy.vertiness.topic.http.ApiInterface;
import com.dy.vertiness.topic.ui.detail.mission.listener.MissionConfirmListener;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionConfirmReq;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionConfirmResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a mission-confirm request asynchronously and reports the result to a
 * MissionConfirmListener. Each call builds an ApiInterface for the given base URL with a
 * HeaderInterceptor and enqueues it. A 200 response passes the body to missionConfirmComplete; any
 * other code, or a transport failure, calls missionConfirmFailed with no detail.
 */
public class MissionConfirmApi {
    public MissionConfirmListener listener;
    public ApiInterface manager;

    public MissionConfirmApi(MissionConfirmListener listener) {
        this.listener = listener;
    }

    public void missionConfirm(MissionConfirmReq req, String baseUrl) {
        // Rebuilt on every call, so the manager field only holds the client used by the latest
        // request.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        manager.missionConfirm(req).enqueue(new Callback<MissionConfirmResp>() {
            @Override
            public void onResponse(Call<MissionConfirmResp> call, Response<MissionConfirmResp> response) {
                // Only exactly 200 counts as success; other 2xx codes go to missionConfirmFailed.
                if (response.code() == 200) {
                    listener.missionConfirmComplete(response.body());
                } else {
                    listener.missionConfirmFailed();
                }
            }

            @Override
            public void onFailure(Call<MissionConfirmResp> call, Throwable t) {
                listener.missionConfirmFailed();
            }
        });
    }
}
