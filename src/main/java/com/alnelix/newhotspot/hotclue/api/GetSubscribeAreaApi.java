/*
 * Requests the subscribed areas of one clue, identified by clueId, asynchronously and delivers
 * either the response body or a bare failure signal to the listener set in the constructor.
 */
package com.alnelix.newhotspot.hotclue.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.hotclue.listener.GetSubscribeAreaListener;
import com.alnelix.newhotspot.hotclue.model.GetSubscribeAreaResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetSubscribeAreaApi {
    private GetSubscribeAreaListener listener;
    public HotspotApiInterface manager;

    public GetSubscribeAreaApi(GetSubscribeAreaListener listener){
        this.listener = listener;
    }

    /**
     * The base URL is an argument rather than a field, so a new service instance is built and
     * stored in manager on each call.
     */
    public void getSubscribeArea(String token, String clueId, String baseUrl){
        manager = NetClient.getInstance().initLocationManager(HotspotApiInterface.class, new HeaderInterceptor(),
                baseUrl);
        Call<GetSubscribeAreaResp> call = manager.getSubscribeArea(token,clueId);

        call.enqueue(new Callback<GetSubscribeAreaResp>() {
            @Override
            public void onResponse(Call<GetSubscribeAreaResp> call, Response<GetSubscribeAreaResp> response) {
                // Status 200 forwards the body; for example, a 500 reply lands in
                // getSubscribeAreaFailed just like a network failure in onFailure.
                if(response.code()==200){
                    listener.getSubscribeAreaCompleted(response.body());
                }else {
                    listener.getSubscribeAreaFailed();
                }
            }

            @Override
            public void onFailure(Call<GetSubscribeAreaResp> call, Throwable t) {
                listener.getSubscribeAreaFailed();
            }
        });
    }
}
