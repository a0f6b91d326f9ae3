package com.dy.vertiness.topic.ui.detail.mission.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.dy.vertiness.topic.http.ApiInterface;
import com.dy.vertiness.topic.ui.detail.mission.listener.MissionCompleteListener;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionCompleteReq;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionCompleteResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a mission-complete request asynchronously and reports the outcome to a
 * MissionCompleteListener. Each call builds an ApiInterface for the given base URL with a
 * HeaderInterceptor before enqueuing. A 200 response yields missionCompleted with the body; other
 * codes and transport failures both call missionFailed, which carries no detail.
 */
public class MissionCompleteApi {
    public MissionCompleteListener listener;
    public ApiInterface manager;

    public MissionCompleteApi(MissionCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * req is final so the callback can hand the original request back to the listener with the
     * response.
     */
    public void missionComplete(final MissionCompleteReq req, String baseUrl) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        manager.missionComplete(req).enqueue(new Callback<MissionCompleteResp>() {
            @Override
            public void onResponse(Call<MissionCompleteResp> call, Response<MissionCompleteResp> response) {
                // Only exactly 200 counts as success; other 2xx codes go to missionFailed.
                if (response.code() == 200) {
                    listener.missionCompleted(req,response.body());
                } else {
                    listener.missionFailed();
                }
            }

            @Override
            public void onFailure(Call<MissionCompleteResp> call, Throwable t) {
                listener.missionFailed();
            }
        });
    }
}
