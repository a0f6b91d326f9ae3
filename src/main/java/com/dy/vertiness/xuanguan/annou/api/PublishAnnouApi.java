/*
 * Publishes an announcement from a JSON string and reports the outcome to the PublishAnnouListener
 * given at construction. Each call builds a Retrofit service for the passed base URL with
 * VertinessHeader1 headers and enqueues the request asynchronously. HTTP 200 goes to
 * publishAnnouCompleted with the body; any other code or a transport error goes to
 * publishAnnouFailed.
 */
package com.dy.vertiness.xuanguan.annou.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.xuanguan.annou.listener.PublishAnnouListener;
import com.dy.vertiness.xuanguan.http.AnnouHttpInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublishAnnouApi {

    public AnnouHttpInterface manager;
    public PublishAnnouListener listener;

    public PublishAnnouApi(PublishAnnouListener publishAnnouListener) {
        listener = publishAnnouListener;
    }

    public void publishAnnou(String json , String BASIC_URL){
        // Replaced on every call, so the field holds the service for the latest base URL.
        manager = NetClient.getInstance().
                initLocationManager(AnnouHttpInterface.class,
                new VertinessHeader1(), BASIC_URL);

        // The JSON string is passed to the service unchanged; this class does not build or check
        // it.
        Call<BaseResultInfo> call = manager.publishAnnou(json);

        call.enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200) {
                    listener.publishAnnouCompleted(response.body());
                } else {
                    listener.publishAnnouFailed();
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                listener.publishAnnouFailed();
            }
        });
    }
}
