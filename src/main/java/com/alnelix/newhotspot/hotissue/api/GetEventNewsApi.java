/*
 * Sends one event-news request made of a token, an event id and a request body, and reports to a
 * GetEventNewsListener taken from the hotclue package. The service comes from NetClient on each
 * call and the request is queued asynchronously, so the listener is called later with either the
 * response body or a failure.
 */
package com.alnelix.newhotspot.hotissue.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.hotclue.listener.GetEventNewsListener;
import com.alnelix.newhotspot.hotissue.model.GetEventNewsReq;
import com.alnelix.newhotspot.hotissue.model.GetEventNewsResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetEventNewsApi {
    /**
     * Called without a null check, so the constructor must receive a non-null listener.
     */
    private GetEventNewsListener listener;

    /**
     * Public and replaced each time getEventNews runs.
     */
    public HotspotApiInterface manager;

    public GetEventNewsApi(GetEventNewsListener listener) {
        this.listener = listener;
    }

    /**
     * token, id and req are forwarded unchanged. Status 200 passes the body, which may be null, to the
     * completed callback. Every other status and every transport error reports
     * requestGetEventNewsFailed.
     */
    public void getEventNews(String token,String id , GetEventNewsReq req) {
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        manager.getEventNews(token, id,req).enqueue(new Callback<GetEventNewsResp>() {
            @Override
            public void onResponse(Call<GetEventNewsResp> call, Response<GetEventNewsResp> response) {
                if (response.code() == 200) {
                    listener.requestGetEventNewsCompleted(response.body());
                } else {
                    listener.requestGetEventNewsFailed();
                }
            }

            @Override
            public void onFailure(Call<GetEventNewsResp> call, Throwable t) {
                // The Throwable is dropped, so the listener learns only that the request failed,
                // not why.
                listener.requestGetEventNewsFailed();
            }
        });
    }
}
