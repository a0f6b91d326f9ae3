/*
 * Sends a mission-log request asynchronously and reports the outcome to the MissionLogListener
 * given at construction. Each call to missionLog builds a fresh ApiInterface from NetClient for
 * the URL passed in, stores it in manager, and enqueues the request. The isMore flag is carried
 * unchanged into whichever listener callback fires.
 */
package com.sytenex.app.ui.mission3.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionLogReq;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionLogResp;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.mission3.listener.MissionLogListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MissionLogApi {
    public ApiInterface manager;
    public MissionLogListener listener;

    public MissionLogApi(MissionLogListener listener) {

        this.listener = listener;
    }

    public void missionLog(final boolean isMore, MissionLogReq req, String missionLogUrl) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), missionLogUrl);
        manager.missionLog(req).enqueue(new Callback<MissionLogResp>() {
            @Override
            public void onResponse(Call<MissionLogResp> call, Response<MissionLogResp> response) {
                // Only HTTP status 200 counts as success; any other status, including other 2xx
                // codes, is reported through missionLogFailed.
                if (response.code() == 200) listener.missionLogCompleted(isMore, response.body());
                else listener.missionLogFailed(isMore);
            }

            @Override
            public void onFailure(Call<MissionLogResp> call, Throwable t) {
                listener.missionLogFailed(isMore);
            }
        });
    }
}
