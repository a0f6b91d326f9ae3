/*
 * Requests the content classification list from a caller-chosen base URL, with headers added
 * through a new HeaderInterceptor, and reports back to the listener held since construction. The
 * request runs asynchronously, so getAllContentClassify returns before any result exists; the
 * caller has to wait for one of the two listener methods.
 */
package com.solvito.hotspot.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.solvito.hotspot.listener.GetAllContentClassifyListener;
import com.alnelix.newhotspot.hotclue.model.ClueAllContentClassifyResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAllContentClassifylApi {
    private GetAllContentClassifyListener listener;
    public HotspotApiInterface manager;

    public GetAllContentClassifylApi(GetAllContentClassifyListener listener) {
        this.listener = listener;
    }

    public void getAllContentClassify(String token,String baseUrl){
        // The manager field is rebuilt on every call and overwritten by the next one; the Call
        // itself is local, so overlapping requests still get their own callbacks.
        manager = NetClient.getInstance().initLocationManager(HotspotApiInterface.class,new HeaderInterceptor(),baseUrl);
        Call<ClueAllContentClassifyResp> call = manager.getAllContentClassify(token);

        call.enqueue(new Callback<ClueAllContentClassifyResp>() {
            @Override
            public void onResponse(Call<ClueAllContentClassifyResp> call, Response<ClueAllContentClassifyResp> response) {
                if (response.code() == 200){
                    listener.getContentClassifyCompleted(response.body());
                } else {
                    listener.getContentClassifyFailed();
                }
            }

            @Override
            public void onFailure(Call<ClueAllContentClassifyResp> call, Throwable t) {
                listener.getContentClassifyFailed();
            }
        });
    }
}
