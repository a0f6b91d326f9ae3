/*
 * Submits a SendMissionReq along with a tenant id and a user id, and reports the outcome to the
 * SendMissionListener supplied at construction. The ApiInterface in manager is rebuilt from
 * NetClient for sendMissionUrl on every call before the request is enqueued.
 */
package com.sytenex.app.ui.mission3.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.dy.vertiness.topic.ui.detail.mission.model.SendMissionReq;
import com.dy.vertiness.topic.ui.detail.mission.model.SendMissionResp;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.mission3.listener.SendMissionListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发送任务
 */

public class SendMissionApi {
    public ApiInterface manager;

    public SendMissionListener listener;

    public SendMissionApi(SendMissionListener listener) {

        this.listener = listener;
    }

    public void sendMission(SendMissionReq req, String tenantId, String userId, String sendMissionUrl) {

        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), sendMissionUrl);

        // tenantId and userId go to ApiInterface.sendMission as separate arguments next to the
        // request body, in that order.
        manager.sendMission(req, tenantId, userId).enqueue(new Callback<SendMissionResp>() {
            @Override
            public void onResponse(Call<SendMissionResp> call, Response<SendMissionResp> response) {
                // Only status 200 reaches sendMissionCompleted; every other status and every
                // transport failure end in sendMissionFailed.
                if (response.code() == 200) listener.sendMissionCompleted(response.body());
                else listener.sendMissionFailed();
            }

            @Override
            public void onFailure(Call<SendMissionResp> call, Throwable t) {
                listener.sendMissionFailed();
            }
        });
    }
}
