/*
 * Loads a page of hot news with a request body and reports to the listener from construction. The
 * callback keeps the isMore flag and hands it to the listener with the body on success. The
 * failure method takes no arguments, so a failed request does not say which kind of load it was.
 */
package com.solvito.hotspot.api;

import com.alnelix.bizbase.net.NetClient;
import com.solvito.hotspot.HotspotApiInterface;
import com.solvito.hotspot.listener.GetHotNewsListListener;
import com.solvito.hotspot.model.GetHotNewsListReq;
import com.solvito.hotspot.model.GetHotNewsListResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetHotNewsListApi {
    private GetHotNewsListListener listener;
    public HotspotApiInterface manager;

    public GetHotNewsListApi(GetHotNewsListListener listener) {
        this.listener = listener;
    }

    public void getHotNewsList(String token,GetHotNewsListReq body,boolean isMore){
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        Call<GetHotNewsListResp> call = manager.getHotNewsList(token,body);

        call.enqueue(new Callback<GetHotNewsListResp>() {
            @Override
            public void onResponse(Call<GetHotNewsListResp> call, Response<GetHotNewsListResp> response) {
                if (response.code() == 200){
                    // The arguments arrive as the body first and then isMore, the reverse of the
                    // order used by the search and issue list callbacks.
                    listener.requestGetHotNewsListCompleted(response.body(),isMore);
                } else {
                    listener.requestGetHotNewsListFailed();
                }
            }

            @Override
            public void onFailure(Call<GetHotNewsListResp> call, Throwable t) {
                listener.requestGetHotNewsListFailed();
            }
        });
    }
}
