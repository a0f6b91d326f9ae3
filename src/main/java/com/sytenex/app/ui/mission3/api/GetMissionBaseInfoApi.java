/*
 * Fetches a mission's base information for a MissionBaseInfoReq and reports to the listener given
 * at construction. Each call builds a fresh ApiInterface for baseUrl through NetClient with a
 * HeaderInterceptor and enqueues the request asynchronously. HTTP 200 calls
 * getMissionBaseInfoCompleted with the response body.
 */
package com.sytenex.app.ui.mission3.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionBaseInfoReq;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionBaseInfoResp;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.mission3.listener.GetMissionBaseInfoListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetMissionBaseInfoApi {

    public ApiInterface manager;
    public GetMissionBaseInfoListener listener;

    public GetMissionBaseInfoApi(GetMissionBaseInfoListener listener) {
        this.listener = listener;
    }


    public void getMissionBaseInfo(MissionBaseInfoReq req, String baseUrl) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        Call<MissionBaseInfoResp> resp = manager.getMissionBaseInfo(req);
        resp.enqueue(new Callback<MissionBaseInfoResp>() {
            @Override
            public void onResponse(Call<MissionBaseInfoResp> call, Response<MissionBaseInfoResp> response) {
                // Any other status, and a transport failure in onFailure, both call
                // getMissionBaseInfoFailed without passing on the code or the error.
                if (response.code() == 200) {
                    listener.getMissionBaseInfoCompleted(response.body());
                } else {
                    listener.getMissionBaseInfoFailed();
                }
            }

            @Override
            public void onFailure(Call<MissionBaseInfoResp> call, Throwable t) {
                listener.getMissionBaseInfoFailed();
            }
        });
    }


}
