/*
 * Fetches the detail of one clue news item by id from a caller-chosen base URL and delivers it to
 * the listener held since construction. getClueNewsDetail enqueues the request and returns at
 * once. On status 200 the listener receives response.body(); any other status or a transport error
 * calls the parameterless failure method.
 */
package com.solvito.hotspot.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.solvito.hotspot.HotspotApiInterface;
import com.solvito.hotspot.listener.GetClueNewsDetailListener;
import com.solvito.hotspot.model.GetClueNewsDetailResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetClueNewsDetailApi {
    private GetClueNewsDetailListener listener;
    public HotspotApiInterface manager;

    public GetClueNewsDetailApi(GetClueNewsDetailListener listener) {
        this.listener = listener;
    }

    public void getClueNewsDetail(String newsId,String token,String baseUrl){
        manager = NetClient.getInstance().initLocationManager(HotspotApiInterface.class,new HeaderInterceptor(),baseUrl);
        Call<GetClueNewsDetailResp> call = manager.getClueNewsDetail(newsId,token);

        call.enqueue(new Callback<GetClueNewsDetailResp>() {
            @Override
            public void onResponse(Call<GetClueNewsDetailResp> call, Response<GetClueNewsDetailResp> response) {
                if (response.code() == 200){
                    listener.getClueNewsDetailCompleted(response.body());
                } else {
                    listener.getClueNewsDetailFailed();
                }
            }

            @Override
            public void onFailure(Call<GetClueNewsDetailResp> call, Throwable t) {
                // The Throwable is dropped here, so network errors and parse errors look the same
                // to the listener.
                listener.getClueNewsDetailFailed();
            }
        });
    }
}
