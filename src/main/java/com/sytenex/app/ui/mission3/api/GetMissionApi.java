/*
 * Fetches missions for a MissionReq and reports to the listener given at construction, passing
 * back isLoadMore unchanged so the caller knows whether to append or replace. Each call builds a
 * fresh ApiInterface for baseUrl with a HeaderInterceptor and enqueues the request asynchronously.
 * HTTP 200 calls getMissionCompleted with the body; any other status or a transport failure calls
 * getMissionFailed.
 */
package com.sytenex.app.ui.mission3.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionReq;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionResp;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.mission3.listener.GetMissionListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetMissionApi {

    public ApiInterface manager;
    public GetMissionListener listener;

    public GetMissionApi(GetMissionListener listener) {
        this.listener = listener;
    }

    public void getMission(final boolean isLoadMore, MissionReq missionReq, String baseUrl) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        Call<MissionResp> resp = manager.getMission(missionReq);
        resp.enqueue(new Callback<MissionResp>() {
            @Override
            public void onResponse(Call<MissionResp> call, Response<MissionResp> response) {
                if (response.code() == 200) {
                    listener.getMissionCompleted(isLoadMore, response.body());
                } else {
                    listener.getMissionFailed(isLoadMore);
                }
            }

            @Override
            public void onFailure(Call<MissionResp> call, Throwable t) {
                listener.getMissionFailed(isLoadMore);
            }
        });
    }


}
