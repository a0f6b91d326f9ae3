/*
 * Fetches the user's subscribed areas from a location-scoped service and forwards the result to
 * the listener. Each call builds a new service with a fresh HeaderInterceptor and the caller's
 * token, stores it in manager, then queues the request; the response arrives asynchronously.
 */
package com.solvito.hotspot.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.solvito.hotspot.HotspotApiInterface;
import com.solvito.hotspot.listener.GetSubscribeAreaListener;
import com.solvito.hotspot.model.GetSubscribeAreaResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetSubscribeAreaApi {

    private GetSubscribeAreaListener listener;
    public HotspotApiInterface manager;

    public GetSubscribeAreaApi(GetSubscribeAreaListener listener) {
        this.listener = listener;
    }

    public void getSubscribeArea(String encryptFlag, String userId,String token) {
        // The token goes to the service setup rather than to getSubscribeArea, which receives only
        // encryptFlag and userId.
        manager = NetClient.getInstance().initLocationManager(HotspotApiInterface.class, new HeaderInterceptor(),token);
        manager.getSubscribeArea(encryptFlag, userId).enqueue(new Callback<GetSubscribeAreaResp>() {
            @Override
            public void onResponse(Call<GetSubscribeAreaResp> call, Response<GetSubscribeAreaResp> response) {
                int status = response.code();
                // A 200 passes the body on; any other status, like a transport error, ends in
                // getSubscribeAreaFailed with no details.
                if (status == 200) {
                    listener.getSubscribeAreaCompleted(response.body());
                } else {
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
