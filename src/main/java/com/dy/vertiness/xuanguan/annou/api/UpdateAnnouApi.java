/*
 * Updates an existing announcement from an AnnouReq and reports the result to the
 * UpdateAnnouListener from the constructor. Each call builds a Retrofit service for the given base
 * URL with VertinessHeader1 headers and enqueues the request. HTTP 200 delivers the body to
 * updateAnnouCompleted; other codes and transport errors call updateAnnouFailed.
 */
package com.dy.vertiness.xuanguan.annou.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.xuanguan.annou.listener.UpdateAnnouListener;
import com.dy.vertiness.xuanguan.annou.model.AnnouReq;
import com.dy.vertiness.xuanguan.http.AnnouHttpInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateAnnouApi {

    public AnnouHttpInterface manager;
    public UpdateAnnouListener listener;

    public UpdateAnnouApi(UpdateAnnouListener updateAnnouListener) {
        listener = updateAnnouListener;
    }

    public void updateAnnou(AnnouReq annouReq , String BASIC_URL){
        // Rebuilt on every call, so the field reflects the most recent base URL.
        manager = NetClient.getInstance().
                initLocationManager(AnnouHttpInterface.class,
                new VertinessHeader1(), BASIC_URL);

        Call<BaseResultInfo> call = manager.updateAnnou(annouReq);

        call.enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // Only exactly 200 is success; any other status, including other 2xx codes, is
                // reported through updateAnnouFailed.
                if (response.code() == 200) {
                    listener.updateAnnouCompleted(response.body());
                } else {
                    listener.updateAnnouFailed();
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                listener.updateAnnouFailed();
            }
        });
    }
}
