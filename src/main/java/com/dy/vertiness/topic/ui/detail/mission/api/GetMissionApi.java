package com.dy.vertiness.topic.ui.detail.mission.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.dy.vertiness.topic.http.ApiInterface;
import com.dy.vertiness.topic.ui.detail.mission.listener.GetMissionListener;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionReq;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches a page of missions asynchronously with Retrofit and reports the result to a
 * GetMissionListener. Each getMission call builds a new ApiInterface for the given base URL with a
 * HeaderInterceptor and enqueues the request. Only HTTP 200 counts as success; any other status
 * code and any transport failure both go to getMissionFailed.
 */
public class GetMissionApi {

    public GetMissionListener listener;
    public ApiInterface manager;

    public GetMissionApi(GetMissionListener listener) {
        this.listener = listener;
    }

    /**
     * loadMore is passed back unchanged in both callbacks so the listener can tell a first load
     * from an appended page.
     */
    public void getMission(final boolean loadMore, MissionReq req, String baseUrl) {
        // The manager is rebuilt on every call, so each request uses the baseUrl passed with it.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        manager.getMission(req).enqueue(new Callback<MissionResp>() {
            @Override
            public void onResponse(Call<MissionResp> call, Response<MissionResp> response) {
                if (response.code() == 200) {
                    listener.getMissionCompleted(loadMore,response.body());
                } else {
                    listener.getMissionFailed(loadMore);
                }
            }

            @Override
            public void onFailure(Call<MissionResp> call, Throwable t) {
                listener.getMissionFailed(loadMore);
            }
        });
    }
}
