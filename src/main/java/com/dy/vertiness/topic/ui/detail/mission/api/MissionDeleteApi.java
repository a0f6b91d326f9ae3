package com.dy.vertiness.topic.ui.detail.mission.api;

import com.alnelix.bizbase.base.BaseModel;
import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.dy.vertiness.topic.http.ApiInterface;
import com.dy.vertiness.topic.ui.detail.mission.listener.MissionDeleteListener;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionDeleteReq;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Deletes a mission asynchronously and reports the result to a MissionDeleteListener. Each call
 * builds an ApiInterface for the given base URL with a HeaderInterceptor, then enqueues a request
 * carrying both the request body and the separate id. A 200 response passes the BaseModel body on;
 * other codes and transport failures both call missionDeleteFailed.
 */
public class MissionDeleteApi {
    public MissionDeleteListener listener;
    public ApiInterface manager;

    public MissionDeleteApi(MissionDeleteListener listener) {
        this.listener = listener;
    }

    public void deleteMission(final MissionDeleteReq req, String id,String baseUrl) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        // Both req and id go to the delete call.
        manager.deleteMission(req,id).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                // Only exactly 200 counts as success; other 2xx codes go to missionDeleteFailed.
                if (response.code() == 200) {
                    listener.missionDeleteCompleted(response.body());
                } else {
                    listener.missionDeleteFailed();
                }
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                listener.missionDeleteFailed();
            }
        });
    }
}
