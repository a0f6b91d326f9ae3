/*
 * Fetches articles related to a hot word through HotspotApiInterface and reports to the listener
 * given at construction. The request is queued with Retrofit's enqueue, so getHotRelatedAticles
 * returns at once and one listener method is called later. Only HTTP status 200 counts as success.
 * Any other status, and any network or conversion failure, is reported as failed without details.
 */
package com.alnelix.newhotspot.hotword.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.hotword.listener.GetHotRelatedAticlesListener;
import com.solvito.hotspot.model.GetHotRelatedAticlesResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetHotRelatedAticlesApi {
    public HotspotApiInterface manager;
    private GetHotRelatedAticlesListener listener;

    public GetHotRelatedAticlesApi(GetHotRelatedAticlesListener listener) {
        this.listener = listener;
    }

    public void getHotRelatedAticles(String siteId,String authKey, String nameZh) {
        // The service is fetched from NetClient on every call and kept in the public manager
        // field.
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        Call<GetHotRelatedAticlesResp> call = manager.getHotRelatedAticles(siteId,authKey, nameZh);
        call.enqueue(new Callback<GetHotRelatedAticlesResp>() {
            @Override
            public void onResponse(Call<GetHotRelatedAticlesResp> call, Response<GetHotRelatedAticlesResp> response) {
                if (response.code() == 200) {
                    listener.requestGetHotRelatedAticlesCompleted(response.body());
                } else {
                    listener.requestGetHotRelatedAticlesFailed();
                }
            }

            @Override
            public void onFailure(Call<GetHotRelatedAticlesResp> call, Throwable t) {
                listener.requestGetHotRelatedAticlesFailed();
            }
        });
    }
}
