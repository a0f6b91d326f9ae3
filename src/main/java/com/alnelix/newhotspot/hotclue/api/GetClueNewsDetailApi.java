/*
 * Sends one asynchronous request for a clue's news detail, with the token and id, to a base URL
 * given per call, and passes the outcome to the listener supplied at construction.
 */
package com.alnelix.newhotspot.hotclue.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.hotclue.listener.GetClueNewsDetailListener;
import com.alnelix.newhotspot.hotclue.model.GetClueNewsDetailResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetClueNewsDetailApi {
    private GetClueNewsDetailListener listener;
    public HotspotApiInterface manager;

    public GetClueNewsDetailApi(GetClueNewsDetailListener listener){
        this.listener = listener;
    }

    public void getClueNewsDetail(String token, String id, String baseUrl){
        // The service interface is rebuilt on every call against the given baseUrl and stored in
        // the public manager field, replacing the previous one.
        manager = NetClient.getInstance().initLocationManager(HotspotApiInterface.class, new HeaderInterceptor(),
                baseUrl);
        Call<GetClueNewsDetailResp> call = manager.getClueNewsDetail(token,id);

        call.enqueue(new Callback<GetClueNewsDetailResp>() {
            @Override
            public void onResponse(Call<GetClueNewsDetailResp> call, Response<GetClueNewsDetailResp> response) {
                // Only status 200 passes the body on; any other code, such as 204 or 401, goes to
                // the failure callback, as does a network error in onFailure.
                if(response.code()==200){
                    listener.getClueNewsDetailCompleted(response.body());
                }else {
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
