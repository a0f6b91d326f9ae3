/*
 * Loads subscription content for an id in one asynchronous call and reports to the listener held
 * from construction; the listener must be non-null because the callbacks call it without a check.
 */
package com.alnelix.newhotspot.hotclue.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.hotclue.listener.GetSubscribeContentListener;
import com.alnelix.newhotspot.hotclue.model.GetSubscribeContentResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetSubscribeContentApi {
    private GetSubscribeContentListener listener;
    public HotspotApiInterface manager;

    public GetSubscribeContentApi(GetSubscribeContentListener listener){
        this.listener = listener;
    }

    /**
     * Returns immediately after enqueueing; the result arrives later through the listener, not
     * through a return value.
     */
    public void getSubscribeContent(String token, String id, String baseUrl){
        manager = NetClient.getInstance().initLocationManager(HotspotApiInterface.class, new HeaderInterceptor(),
                baseUrl);
        Call<GetSubscribeContentResp> call = manager.getSubscribeContent(token,id);

        call.enqueue(new Callback<GetSubscribeContentResp>() {
            @Override
            public void onResponse(Call<GetSubscribeContentResp> call, Response<GetSubscribeContentResp> response) {
                // Any status other than 200 is treated as a failure, and the error body is not
                // read.
                if(response.code()==200){
                    listener.getSubscribeContentCompleted(response.body());
                }else {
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
