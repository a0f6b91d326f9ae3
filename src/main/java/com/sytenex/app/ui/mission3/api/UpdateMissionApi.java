/*
 * Sends an UpdateMissionReq with tenant and user ids and forwards the result to the
 * UpdateMissionListener set at construction. Each updateMission call rebuilds manager from
 * NetClient for the given URL and enqueues the call without blocking.
 */
package com.sytenex.app.ui.mission3.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.dy.vertiness.topic.ui.detail.mission.model.UpdateMissionReq;
import com.dy.vertiness.topic.ui.detail.mission.model.UpdateMissionResp;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.mission3.listener.UpdateMissionListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateMissionApi {
    public ApiInterface manager;
    public UpdateMissionListener listener;

    public UpdateMissionApi(UpdateMissionListener listener) {
        this.listener = listener;
    }

    /**
     * Here the URL comes second and the ids last, unlike SendMissionApi.sendMission, where the URL
     * is the final argument. Callers must keep the order straight, since all four trailing
     * parameters are Strings.
     */
    public void updateMission(UpdateMissionReq req, String updateMissionUrl, String tenantId, String userId) {

        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), updateMissionUrl);

        manager.updateMission(req, tenantId, userId).enqueue(new Callback<UpdateMissionResp>() {
            @Override
            public void onResponse(Call<UpdateMissionResp> call, Response<UpdateMissionResp> response) {
                // HTTP 200 is the only success case; other statuses and onFailure both call
                // updateMissionFailed.
                if (response.code() == 200) listener.updateMissionCompleted(response.body());
                else listener.updateMissionFailed();
            }

            @Override
            public void onFailure(Call<UpdateMissionResp> call, Throwable t) {
                listener.updateMissionFailed();
            }
        });
    }
}
