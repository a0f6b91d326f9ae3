/*
 * Fetches event news for a task id with a request body and reports to the listener from
 * construction. getEventNews obtains the service interface from NetClient's hotspot manager,
 * enqueues the call and returns. Later, exactly one of the listener's completed or failed methods
 * runs.
 */
package com.solvito.hotspot.api;

import com.alnelix.bizbase.net.NetClient;
import com.solvito.hotspot.HotspotApiInterface;
import com.solvito.hotspot.listener.GetEventNewsListener;
import com.solvito.hotspot.model.GetEventNewsReq;
import com.solvito.hotspot.model.GetEventNewsResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetEventNewsApi {
    private GetEventNewsListener listener;
    public HotspotApiInterface manager;

    public GetEventNewsApi(GetEventNewsListener listener) {
        this.listener = listener;
    }

    public void getEventNews(String token,String taskId,GetEventNewsReq reqBody){
        // The interface is rebuilt on each call and kept in the public manager field, which the
        // next call overwrites.
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        Call<GetEventNewsResp> call = manager.getEventNews(token,taskId,reqBody);

        call.enqueue(new Callback<GetEventNewsResp>() {
            @Override
            public void onResponse(Call<GetEventNewsResp> call, Response<GetEventNewsResp> response) {
                if (response.code() == 200){
                    listener.requestGetEventNewsCompleted(response.body());
                } else {
                    listener.requestGetEventNewsFailed();
                }
            }

            @Override
            public void onFailure(Call<GetEventNewsResp> call, Throwable t) {
                listener.requestGetEventNewsFailed();
            }
        });
    }
}
