/*
 * Sends an add-resource request for a mission and reports the result to the listener given at
 * construction. Each call builds a fresh ApiInterface for the given baseUrl through NetClient with
 * a HeaderInterceptor and enqueues the request asynchronously. HTTP 200 calls
 * addMissionResourceCompleted with the response body; any other status and any transport failure
 * both call addMissionResourceFailed, which passes on no detail.
 */
package com.sytenex.app.ui.mission3.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.dy.vertiness.topic.ui.detail.mission.model.AddMissionResourceReq;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionLogCommentResp;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.mission3.listener.AddMissionResourceListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddMissionResourceApi {

    /**
     * Replaced on each call, so it always matches the baseUrl of the latest request.
     */
    public ApiInterface manager;
    public AddMissionResourceListener listener;

    public AddMissionResourceApi(AddMissionResourceListener listener) {
        this.listener = listener;
    }

    public void addMissionResource(AddMissionResourceReq resourceReq, String baseUrl) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        Call<MissionLogCommentResp> resp = manager.addMissionResource(resourceReq);
        resp.enqueue(new Callback<MissionLogCommentResp>() {
            @Override
            public void onResponse(Call<MissionLogCommentResp> call, Response<MissionLogCommentResp> response) {
                if (response.code() == 200) {
                    listener.addMissionResourceCompleted(response.body());
                } else {
                    listener.addMissionResourceFailed();
                }
            }

            @Override
            public void onFailure(Call<MissionLogCommentResp> call, Throwable t) {
                listener.addMissionResourceFailed();
            }
        });
    }


}
