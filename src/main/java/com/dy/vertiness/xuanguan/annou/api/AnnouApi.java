/*
 * Sends an announcement request and reports the outcome to the AnnouListener given at
 * construction. Each call to annou builds a Retrofit service for the passed base URL with
 * VertinessHeader1 headers and enqueues the request asynchronously. HTTP 200 goes to
 * annouCompleted with the parsed body; any other code or transport error goes to annouFailed.
 */
package com.dy.vertiness.xuanguan.annou.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.xuanguan.annou.listener.AnnouListener;
import com.dy.vertiness.xuanguan.annou.model.AnnouReq;
import com.dy.vertiness.xuanguan.http.AnnouHttpInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnnouApi {

    public AnnouHttpInterface manager;
    public AnnouListener listener;

    public AnnouApi(AnnouListener announListener) {
        listener = announListener;
    }

    public void annou(AnnouReq annouReq , String BASIC_URL) {
        // Replaced on every call, so the field holds the service for the most recent base URL.
        manager = NetClient.getInstance().initLocationManager(AnnouHttpInterface.class,
                new VertinessHeader1(), BASIC_URL);

        Call<BaseResultInfo> call = manager.annou(annouReq);

        call.enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // Only exactly 200 counts as success; other 2xx codes are reported as failures.
                if (response.code() == 200) {
                    listener.annouCompleted(response.body());
                } else {
                    listener.annouFailed();
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                listener.annouFailed();
            }
        });
    }
}
