/*
 * Fetches the media type list for a token and reports it to a GetMediaTypeListListener. Each call
 * creates a new ApiInterface for baseUrl with a HeaderInterceptor, replaces manager with it, and
 * enqueues the request without blocking the caller.
 */
package com.sytenex.app.ui.discovery.Api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.discovery.Model.GetMediaTypeListResp;
import com.sytenex.app.ui.discovery.Presenter.GetMediaTypeListListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetMediaTypeListApi {
    private GetMediaTypeListListener listener;
    public ApiInterface manager;

    public GetMediaTypeListApi(GetMediaTypeListListener listener) {
        this.listener = listener;
    }

    public void getMediaTypeList(String token, String baseUrl) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        manager.getMediaTypeList(token).enqueue(new Callback<GetMediaTypeListResp>() {
            @Override
            public void onResponse(Call<GetMediaTypeListResp> call, Response<GetMediaTypeListResp> response) {
                // Success means HTTP 200 alone; the body is forwarded even if null, while other
                // codes and network errors share the same failure callback.
                if (response.code() == 200) {
                    listener.getMediaTypeListCompleted(response.body());
                } else {
                    listener.getMediaTypeListFailed();
                }
            }

            @Override
            public void onFailure(Call<GetMediaTypeListResp> call, Throwable t) {
                listener.getMediaTypeListFailed();
            }
        });
    }


}
