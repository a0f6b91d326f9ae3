/*
 * Posts a comment on a mission log and reports the result to the MissionLogCommentListener held
 * from construction. The comment method obtains a new ApiInterface from NetClient for the given
 * URL on every call, overwriting manager, then enqueues the request so the caller is not blocked.
 */
package com.sytenex.app.ui.mission3.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionLogComment;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionLogCommentResp;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.mission3.listener.MissionLogCommentListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MissionLogCommentApi {
    public ApiInterface manager;

    public MissionLogCommentListener listener;

    public MissionLogCommentApi(MissionLogCommentListener listener) {

        this.listener = listener;
    }

    public void comment(MissionLogComment req, String commentLogUrl) {

        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), commentLogUrl);
        manager.commentMission(req).enqueue(new Callback<MissionLogCommentResp>() {
            @Override
            public void onResponse(Call<MissionLogCommentResp> call, Response<MissionLogCommentResp> response) {
                // A response with status 200 passes its body to the completed callback. Every
                // other status ends in missionLogCommentFailed, the same callback used when the
                // call gets no response and lands in onFailure.
                if (response.code() == 200)
                    listener.missionLogCommentCompleted(response.body());
                else listener.missionLogCommentFailed();
            }

            @Override
            public void onFailure(Call<MissionLogCommentResp> call, Throwable t) {
                listener.missionLogCommentFailed();
            }
        });
    }

}
