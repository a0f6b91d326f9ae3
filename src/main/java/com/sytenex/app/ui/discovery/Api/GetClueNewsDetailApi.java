/*
 * Requests the detail of one clue news item by id and token, and reports the outcome to a
 * GetClueNewsDetailListener. Every call rebuilds the ApiInterface from NetClient for the given
 * baseUrl with a new HeaderInterceptor, keeps it in manager, and enqueues the request
 * asynchronously.
 */
package com.sytenex.app.ui.discovery.Api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.discovery.Model.GetClueNewsDetailResp;
import com.sytenex.app.ui.discovery.Presenter.GetClueNewsDetailListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetClueNewsDetailApi {
    private GetClueNewsDetailListener listener;
    public ApiInterface manager;

    public GetClueNewsDetailApi(GetClueNewsDetailListener listener) {
        this.listener = listener;
    }

    public void getClueNewsDetail(String newsId, String token, String baseUrl) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        manager.getClueNewsDetail(newsId, token).enqueue(new Callback<GetClueNewsDetailResp>() {
            @Override
            public void onResponse(Call<GetClueNewsDetailResp> call, Response<GetClueNewsDetailResp> response) {
                // Only HTTP 200 is success, and its body goes to the listener even if null; other
                // codes and transport errors end in the same argument-free failure callback.
                if (response.code() == 200) {
                    listener.getClueNewsDetailCompleted(response.body());
                } else {
                    listener.getClueNewsDetailFailed();
                }
            }

            @Override
            public void onFailure(Call<GetClueNewsDetailResp> call, Throwable t) {
                listener.getClueNewsDetailFailed();
            }
        });
    }
}
