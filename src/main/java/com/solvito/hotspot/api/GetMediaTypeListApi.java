/*
 * Requests the media type list from a caller-chosen base URL, with headers added by a new
 * HeaderInterceptor, and reports to the listener from construction. getMediaTypeList enqueues the
 * call and returns at once. The listener later gets the body on status 200, or a parameterless
 * failure call for any other status or a transport error.
 */
package com.solvito.hotspot.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.solvito.hotspot.HotspotApiInterface;
import com.solvito.hotspot.listener.GetMediaTypeListListener;
import com.solvito.hotspot.model.GetMediaTypeListResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetMediaTypeListApi {
    private GetMediaTypeListListener listener;
    public HotspotApiInterface manager;

    public GetMediaTypeListApi(GetMediaTypeListListener listener) {
        this.listener = listener;
    }

    public void getMediaTypeList(String token,String baseUrl){
        // A new interceptor and manager are built on every call rather than reused.
        manager = NetClient.getInstance().initLocationManager(HotspotApiInterface.class,new HeaderInterceptor(),baseUrl);
        Call<GetMediaTypeListResp> call = manager.getMediaTypeList(token);

        call.enqueue(new Callback<GetMediaTypeListResp>() {
            @Override
            public void onResponse(Call<GetMediaTypeListResp> call, Response<GetMediaTypeListResp> response) {
                if (response.code() == 200){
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
