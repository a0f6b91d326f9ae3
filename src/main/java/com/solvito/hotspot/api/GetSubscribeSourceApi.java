/*
 * Fetches the user's subscription sources from a location-scoped service and delivers them to the
 * listener. Every call makes a new service with a fresh HeaderInterceptor and the caller's token,
 * saves it in manager, then queues the request; the callback fires asynchronously.
 */
package com.solvito.hotspot.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.solvito.hotspot.HotspotApiInterface;
import com.solvito.hotspot.listener.GetSubscribeSourceListener;
import com.solvito.hotspot.model.GetSubscribeSourceResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetSubscribeSourceApi {

    private GetSubscribeSourceListener listener;
    public HotspotApiInterface manager;

    public GetSubscribeSourceApi(GetSubscribeSourceListener listener) {
        this.listener = listener;
    }

    public void getSubscribeSource(String encryptFlag, String userId,String token) {
        // The token reaches the server only through this service setup, since getSubscribeSource
        // is given just encryptFlag and userId.
        manager = NetClient.getInstance().initLocationManager(HotspotApiInterface.class, new HeaderInterceptor(),token);
        manager.getSubscribeSource(encryptFlag, userId).enqueue(new Callback<GetSubscribeSourceResp>() {
            @Override
            public void onResponse(Call<GetSubscribeSourceResp> call, Response<GetSubscribeSourceResp> response) {
                int status = response.code();
                // Only a 200 yields getSubscribeSourceCompleted with the body; all other codes and
                // onFailure errors share getSubscribeSourceFailed, which carries no details.
                if (status == 200) {
                    listener.getSubscribeSourceCompleted(response.body());
                } else {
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
