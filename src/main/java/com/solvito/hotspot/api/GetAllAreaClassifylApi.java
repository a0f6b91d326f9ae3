/*
 * Requests the area classification list from a caller-chosen base URL and reports the result to
 * the listener given at construction. getAllAreaClassify builds the service interface through the
 * NetClient singleton, enqueues the call and returns at once. The callback later fires exactly one
 * listener method: the completed one with the parsed body, or the failed one.
 */
package com.solvito.hotspot.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.solvito.hotspot.listener.GetAllAreaClassifyListener;
import com.alnelix.newhotspot.hotclue.model.AllAreaClassifyResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAllAreaClassifylApi {
    private GetAllAreaClassifyListener listener;
    public HotspotApiInterface manager;

    public GetAllAreaClassifylApi(GetAllAreaClassifyListener listener) {
        this.listener = listener;
    }

    public void getAllAreaClassify(String token,String baseUrl){
        manager = NetClient.getInstance().initLocationManager(HotspotApiInterface.class,new HeaderInterceptor(),baseUrl);
        Call<AllAreaClassifyResp> call = manager.getAllAreaClassify(token);

        call.enqueue(new Callback<AllAreaClassifyResp>() {
            @Override
            public void onResponse(Call<AllAreaClassifyResp> call, Response<AllAreaClassifyResp> response) {
                // Only status 200 counts as success; any other code, even another 2xx one, goes to
                // the failure path without the code being passed on.
                if (response.code() == 200){
                    listener.getAllAreaClassifyCompleted(response.body());
                } else {
                    listener.getAllAreaClassifyFailed();
                }
            }

            @Override
            public void onFailure(Call<AllAreaClassifyResp> call, Throwable t) {
                listener.getAllAreaClassifyFailed();
            }
        });
    }
}
