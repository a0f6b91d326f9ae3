/*
 * Asks the hotspot service for the subscribed sources of one clue and passes the outcome to the
 * listener given at construction; the request is asynchronous and the method itself returns
 * nothing.
 */
package com.alnelix.newhotspot.hotclue.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.hotclue.listener.GetSubscribeSourceListener;
import com.alnelix.newhotspot.hotclue.model.GetSubscribeSourceResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetSubscribeSourceApi {
    private GetSubscribeSourceListener listener;
    public HotspotApiInterface manager;

    public GetSubscribeSourceApi(GetSubscribeSourceListener listener){
        this.listener = listener;
    }

    public void getSubscribeSource(String token, String clueId, String baseUrl){
        // The service is created anew per call from baseUrl, so one instance can target different
        // hosts on successive calls, with manager holding the latest.
        manager = NetClient.getInstance().initLocationManager(HotspotApiInterface.class, new HeaderInterceptor(),
                baseUrl);
        Call<GetSubscribeSourceResp> call = manager.getSubscribeSource(token,clueId);

        call.enqueue(new Callback<GetSubscribeSourceResp>() {
            @Override
            public void onResponse(Call<GetSubscribeSourceResp> call, Response<GetSubscribeSourceResp> response) {
                // Only status 200 counts as success; other codes and onFailure both notify
                // getSubscribeSourceFailed without the cause.
                if(response.code()==200){
                    listener.getSubscribeSourceCompleted(response.body());
                }else {
                    listener.getSubscribeSourceFailed();
                }
            }

            @Override
            public void onFailure(Call<GetSubscribeSourceResp> call, Throwable t) {
                listener.getSubscribeSourceFailed();
            }
        });
    }
}
