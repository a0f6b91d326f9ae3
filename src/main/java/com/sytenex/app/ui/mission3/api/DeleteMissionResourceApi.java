/*
 * Deletes one resource, identified by missionId and resourceId, from a mission and reports the
 * result to the listener given at construction. Each call builds a fresh ApiInterface for baseUrl
 * through NetClient with a HeaderInterceptor and enqueues the request asynchronously. HTTP 200
 * calls deleteMissionResourceCompleted with the body; other statuses and transport failures both
 * call deleteMissionResourceFailed.
 */
package com.sytenex.app.ui.mission3.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionLogCommentResp;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.mission3.listener.DeleteMissionResourceListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteMissionResourceApi {

    public ApiInterface manager;
    public DeleteMissionResourceListener listener;

    public DeleteMissionResourceApi(DeleteMissionResourceListener listener) {
        this.listener = listener;
    }

    public void deleteMissionResource(String missionId, String resourceId, String baseUrl) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        Call<MissionLogCommentResp> resp = manager.deleteMissionResource(missionId, resourceId);
        resp.enqueue(new Callback<MissionLogCommentResp>() {
            @Override
            public void onResponse(Call<MissionLogCommentResp> call, Response<MissionLogCommentResp> response) {
                // Only exactly 200 counts as success; any other code, other 2xx codes included,
                // reports failure.
                if (response.code() == 200) {
                    listener.deleteMissionResourceCompleted(response.body());
                } else {
                    listener.deleteMissionResourceFailed();
                }
            }

            @Override
            public void onFailure(Call<MissionLogCommentResp> call, Throwable t) {
                listener.deleteMissionResourceFailed();
            }
        });
    }


}
