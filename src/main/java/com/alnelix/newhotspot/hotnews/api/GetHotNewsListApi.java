/*
 * Sends the hot-news list request on a background thread through Retrofit and reports the result
 * to the GetHotNewsListListener given at construction. The isMore flag goes into the call
 * unchanged and comes back in the completed callback, so the listener can tell a first page from a
 * next page. A non-200 status and a transport error both reach the same failure method.
 */
package com.alnelix.newhotspot.hotnews.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.hotnews.listener.GetHotNewsListListener;
import com.alnelix.newhotspot.hotnews.model.GetHotNewsListReq;
import com.alnelix.newhotspot.hotnews.model.GetHotNewsListResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetHotNewsListApi {
    public HotspotApiInterface manager;
    private GetHotNewsListListener listener;

    public GetHotNewsListApi(GetHotNewsListListener listener) {
        this.listener = listener;
    }

    public void getHotNewsList(final String token, GetHotNewsListReq req, final boolean isMore) {
        // The service interface is fetched again from the NetClient singleton on every call, and
        // the public field is overwritten each time.
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        Call<GetHotNewsListResp> call = manager.getHotNewsList(token,req);
        call.enqueue(new Callback<GetHotNewsListResp>() {
            @Override
            public void onResponse(Call<GetHotNewsListResp> call, Response<GetHotNewsListResp> response) {
                // Only status 200 counts as success. The body is passed on without a null check,
                // so the receiver must handle null.
                if(response.code()==200){
                     listener.requestGetHotNewsListCompleted(response.body(),isMore);
                }else {
                     listener.requestGetHotNewsListFailed();
                }
            }

            @Override
            public void onFailure(Call<GetHotNewsListResp> call, Throwable t) {
                 // The Throwable is not passed on; the listener only learns that the request
                 // failed.
                 listener.requestGetHotNewsListFailed();
            }
        });

    }
}
