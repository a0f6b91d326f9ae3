/*
 * Runs a clue news search with a token and a GetClueNewsSearchReq, and reports the result to a
 * GetClueNewsSearchListener. As in the detail and media type requests, each call builds a fresh
 * ApiInterface for baseUrl with a HeaderInterceptor and stores it in manager before enqueuing.
 */
package com.sytenex.app.ui.discovery.Api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.discovery.Model.GetClueNewsSearchReq;
import com.sytenex.app.ui.discovery.Model.GetClueNewsSearchResp;
import com.sytenex.app.ui.discovery.Presenter.GetClueNewsSearchListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetClueNewsSearchApi {
    private GetClueNewsSearchListener listener;
    public ApiInterface manager;

    public GetClueNewsSearchApi(GetClueNewsSearchListener listener) {
        this.listener = listener;
    }
    /**
     * isMore is final so both callbacks can hand it back unchanged, letting the listener treat
     * each reply according to the flag it was requested with.
     */
    public void getClueNewsSearch(final boolean isMore, String token, String baseUrl, GetClueNewsSearchReq req){
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class,new HeaderInterceptor(),baseUrl);
        manager.getClueNewsSearch(token,req).enqueue(new Callback<GetClueNewsSearchResp>() {
            @Override
            public void onResponse(Call<GetClueNewsSearchResp> call, Response<GetClueNewsSearchResp> response) {
                // Only a 200 reply counts as success; its body may still be null.
                if (response.code()==200){
                    listener.getClueNewsSearchCompleted(isMore,response.body());
                }else{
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
