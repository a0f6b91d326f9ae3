/*
 * Fetches the media type list asynchronously with only a token, against a base URL chosen per
 * call, and reports the result to the listener given at construction.
 */
package com.alnelix.newhotspot.hotclue.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.hotclue.listener.GetMediaTypeListListener;
import com.alnelix.newhotspot.hotclue.model.GetMediaTypeListResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetMediaTypeListApi {
    private GetMediaTypeListListener listener;
    public HotspotApiInterface manager;

    public GetMediaTypeListApi(GetMediaTypeListListener listener){
        this.listener = listener;
    }

    public void getMediaTypeList(String token, String baseUrl){
        // Each call builds a fresh service through NetClient with a new HeaderInterceptor and
        // overwrites the public manager field.
        manager = NetClient.getInstance().initLocationManager(HotspotApiInterface.class, new HeaderInterceptor(),
                baseUrl);
        Call<GetMediaTypeListResp> call = manager.getMediaTypeList(token);

        call.enqueue(new Callback<GetMediaTypeListResp>() {
            @Override
            public void onResponse(Call<GetMediaTypeListResp> call, Response<GetMediaTypeListResp> response) {
                // Success means exactly status 200, and then the body is forwarded; a non-200
                // reply and a failed call in onFailure both end in getMediaTypeListFailed, which
                // receives no details.
                if(response.code()==200){
                    listener.getMediaTypeListCompleted(response.body());
                }else {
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
