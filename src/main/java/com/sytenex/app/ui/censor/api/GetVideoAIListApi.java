/*
 * Fetches a page of video AI info from the server in the background and reports the outcome to the
 * GetVideoAIListListener given at construction. Each call builds an ApiInterface for the given
 * base URL, enqueues the request and routes the reply to one of the listener's two methods.
 */
package com.sytenex.app.ui.censor.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.censor.listener.GetVideoAIListListener;
import com.sytenex.app.ui.censor.model.GetVideoAIListReq;
import com.sytenex.app.ui.censor.model.GetVideoAIListResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetVideoAIListApi {

    public ApiInterface manager;
    public GetVideoAIListListener listener;

    public GetVideoAIListApi(GetVideoAIListListener listener) {
        this.listener = listener;
    }

    /**
     * The isLoadMore flag is not sent to the server; it is captured and echoed back so the
     * listener can tell a paging request from a refresh.
     */
    public void getVideoAIInfoList(GetVideoAIListReq req, final boolean isLoadMore, String baseUrl) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        Call<GetVideoAIListResp> call = manager.getVideoAIInfoList(req);
        call.enqueue(new Callback<GetVideoAIListResp>() {
            @Override
            public void onResponse(Call<GetVideoAIListResp> call, Response<GetVideoAIListResp> response) {
                // Only HTTP 200 counts as success; any other status, including other 2xx codes, is
                // reported as a failure and the body is dropped.
                if (response.code() == 200) {
                    listener.getVideoAIListComplete(response.body(),isLoadMore);
                } else {
                    listener.getVideoAIListFail(isLoadMore);
                }
            }

            @Override
            public void onFailure(Call<GetVideoAIListResp> call, Throwable t) {
                listener.getVideoAIListFail(isLoadMore);
            }
        });
    }
}
