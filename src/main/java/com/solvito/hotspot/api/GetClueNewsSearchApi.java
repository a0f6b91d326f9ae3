/*
 * Runs a clue news search with a request body against a caller-chosen base URL and reports to the
 * listener from construction. The isMore flag is not sent to the server. The callback captures it
 * and passes it back unchanged on both success and failure, so the listener can tell which kind of
 * search a result belongs to.
 */
package com.solvito.hotspot.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.solvito.hotspot.HotspotApiInterface;
import com.solvito.hotspot.listener.GetClueNewsSearchListener;
import com.solvito.hotspot.model.GetClueNewsSearchReq;
import com.solvito.hotspot.model.GetClueNewsSearchResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetClueNewsSearchApi {
    private GetClueNewsSearchListener listener;
    public HotspotApiInterface manager;

    public GetClueNewsSearchApi(GetClueNewsSearchListener listener) {
        this.listener = listener;
    }

    /**
     * isMore can be captured by the anonymous callback because it is never reassigned, which makes
     * it effectively final.
     */
    public void getClueNewsSearch(boolean isMore,String token, String baseUrl, GetClueNewsSearchReq reqBody){
        manager = NetClient.getInstance().initLocationManager(HotspotApiInterface.class,new HeaderInterceptor(),baseUrl);
        Call<GetClueNewsSearchResp> call = manager.getClueNewsSearch(token,reqBody);

        call.enqueue(new Callback<GetClueNewsSearchResp>() {
            @Override
            public void onResponse(Call<GetClueNewsSearchResp> call, Response<GetClueNewsSearchResp> response) {
                if (response.code() == 200){
                    listener.getClueNewsSearchCompleted(isMore,response.body());
                } else {
                    listener.getClueNewsSearchFailed(isMore);
                }
            }

            @Override
            public void onFailure(Call<GetClueNewsSearchResp> call, Throwable t) {
                listener.getClueNewsSearchFailed(isMore);
            }
        });
    }
}
