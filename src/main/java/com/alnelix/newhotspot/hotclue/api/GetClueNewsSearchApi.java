/*
 * Runs a clue news search asynchronously: getClueNewsSearch posts the request object with a token
 * to the given base URL, then reports to the listener passed in the constructor.
 */
package com.alnelix.newhotspot.hotclue.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.hotclue.listener.GetClueNewsSearchListener;
import com.alnelix.newhotspot.hotclue.model.GetClueNewsSearchReq;
import com.alnelix.newhotspot.hotclue.model.GetClueNewsSearchResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetClueNewsSearchApi {
    private GetClueNewsSearchListener listener;
    public HotspotApiInterface manager;

    public GetClueNewsSearchApi(GetClueNewsSearchListener listener){
        this.listener = listener;
    }

    /**
     * isMore is final so the anonymous callback can capture it; it is not sent to the server but
     * handed back unchanged on every outcome, so the listener can tell which kind of request a
     * result answers.
     */
    public void getClueNewsSearch(final boolean isMore, String token, String baseUrl, GetClueNewsSearchReq req){
        manager = NetClient.getInstance().initLocationManager(HotspotApiInterface.class, new HeaderInterceptor(),
                baseUrl);
        Call<GetClueNewsSearchResp> call = manager.getClueNewsSearch(token,req);

        call.enqueue(new Callback<GetClueNewsSearchResp>() {
            @Override
            public void onResponse(Call<GetClueNewsSearchResp> call, Response<GetClueNewsSearchResp> response) {
                // A 200 status forwards the body; every other status and every transport failure
                // call getClueNewsSearchFailed with the same flag.
                if(response.code()==200){
                    listener.getClueNewsSearchCompleted(isMore,response.body());
                }else {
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
