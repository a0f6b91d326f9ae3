/*
 * Fetches the resources attached to a mission by missionId and reports to the listener given at
 * construction. Each call builds a fresh ApiInterface for baseUrl through NetClient with a
 * HeaderInterceptor and enqueues the request asynchronously. HTTP 200 calls
 * getMissionResourceCompleted with the response body; any other status or a transport failure
 * calls getMissionResourceFailed.
 */
package com.sytenex.app.ui.mission3.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionResourceResp;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.mission3.listener.GetMissionResourceListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetMissionResourceApi {

    public ApiInterface manager;
    public GetMissionResourceListener listener;

    public GetMissionResourceApi(GetMissionResourceListener listener) {
        this.listener = listener;
    }

    public void getMissionResource(String missionId, String baseUrl) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        // The call is created here but runs only once enqueue below is reached.
        Call<MissionResourceResp> resp = manager.getMissionResource(missionId);
        resp.enqueue(new Callback<MissionResourceResp>() {
            @Override
            public void onResponse(Call<MissionResourceResp> call, Response<MissionResourceResp> response) {
                if (response.code() == 200) {
                    listener.getMissionResourceCompleted(response.body());
                } else {
                    listener.getMissionResourceFailed();
                }
            }

            @Override
            public void onFailure(Call<MissionResourceResp> call, Throwable t) {
                listener.getMissionResourceFailed();
            }
        });
    }


}
