/*
 * Requests articles related to a theme for a task id through NetClient's hotspot manager and
 * reports to the listener from construction. getHotRelatedAticles passes token, taskId and theme
 * in that order, enqueues the call and returns. Only status 200 calls the completed method with
 * the body; any other status or a transport error calls the failed method.
 */
package com.solvito.hotspot.api;

import com.alnelix.bizbase.net.NetClient;
import com.solvito.hotspot.HotspotApiInterface;
import com.solvito.hotspot.listener.GetHotRelatedAticlesListener;
import com.solvito.hotspot.model.GetHotRelatedAticlesResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetHotRelatedAticlesApi {
    private GetHotRelatedAticlesListener listener;
    public HotspotApiInterface manager;

    public GetHotRelatedAticlesApi(GetHotRelatedAticlesListener listener) {
        this.listener = listener;
    }

    public void getHotRelatedAticles(String token, String taskId, String theme){
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        Call<GetHotRelatedAticlesResp> call = manager.getHotRelatedAticles(token,taskId,theme);

        call.enqueue(new Callback<GetHotRelatedAticlesResp>() {
            @Override
            public void onResponse(Call<GetHotRelatedAticlesResp> call, Response<GetHotRelatedAticlesResp> response) {
                if (response.code() == 200){
                    listener.requestGetHotRelatedAticlesCompleted(response.body());
                } else {
                    listener.requestGetHotRelatedAticlesFailed();
                }
            }

            @Override
            public void onFailure(Call<GetHotRelatedAticlesResp> call, Throwable t) {
                // The error is discarded, so the listener gets no reason for the failure.
                listener.requestGetHotRelatedAticlesFailed();
            }
        });
    }
}
