/*
 * Fetches the user's subscribed content from a location-scoped service and passes it to the
 * listener. Each call creates a new service with its own HeaderInterceptor and the caller's token,
 * keeps it in manager, and queues the request, whose result is delivered asynchronously.
 */
package com.solvito.hotspot.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.solvito.hotspot.HotspotApiInterface;
import com.solvito.hotspot.listener.GetSubscribeContentListener;
import com.solvito.hotspot.model.GetSubscribeContentResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetSubscribeContentApi {

    private GetSubscribeContentListener listener;
    public HotspotApiInterface manager;

    public GetSubscribeContentApi(GetSubscribeContentListener listener) {
        this.listener = listener;
    }

    public void getSubscribeContent(String encryptFlag, String userId,String token) {
        // The token is consumed by the service setup; getSubscribeContent itself is sent only
        // encryptFlag and userId.
        manager = NetClient.getInstance().initLocationManager(HotspotApiInterface.class, new HeaderInterceptor(),token);
        manager.getSubscribeContent(encryptFlag, userId).enqueue(new Callback<GetSubscribeContentResp>() {
            @Override
            public void onResponse(Call<GetSubscribeContentResp> call, Response<GetSubscribeContentResp> response) {
                int status = response.code();
                // Status 200 forwards the body; any other code, and any error reported to
                // onFailure, becomes getSubscribeContentFailed with no cause attached.
                if (status == 200) {
                    listener.getSubscribeContentCompleted(response.body());
                } else {
                    listener.getSubscribeContentFailed();
                }
            }
            @Override
            public void onFailure(Call<GetSubscribeContentResp> call, Throwable t) {
                listener.getSubscribeContentFailed();
            }
        });
    }
}
