/*
 * Fetches weibo rank detail with the same GetWechatRankReq params type that the wechat request
 * uses, and reports to the GetWeiboRankDetailListener. The Retrofit call is enqueued, so results
 * arrive later through the callback. Only status 200 reaches getWeiboRankDetailCompleted; other
 * statuses and transport failures call getWeiboRankDetailFailed.
 */
package com.alnelix.newhotspot.boardlist.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.boardlist.listener.GetWeiboRankDetailListener;
import com.alnelix.newhotspot.mediarank.model.GetWechatRankReq;
import com.alnelix.newhotspot.mediarank.model.GetWeiboRankListResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetWeiboRankDetailApi {
    private GetWeiboRankDetailListener listener;
    /**
     * Public, and reassigned from NetClient on every getWeiboRankDetail call.
     */
    public HotspotApiInterface manager;

    public GetWeiboRankDetailApi(GetWeiboRankDetailListener listener) {
        this.listener = listener;
    }

    public void getWeiboRankDetail(String token, GetWechatRankReq params, final boolean isMore) {
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        Call<GetWeiboRankListResp> call = manager.getWeiboRankDetail(token, params);
        call.enqueue(new Callback<GetWeiboRankListResp>() {
            @Override
            public void onResponse(Call<GetWeiboRankListResp> call, Response<GetWeiboRankListResp> response) {
                if (response.code() == 200) {
                    listener.getWeiboRankDetailCompleted(response.body(), isMore);
                } else {
                    listener.getWeiboRankDetailFailed(isMore);
                }
            }

            @Override
            public void onFailure(Call<GetWeiboRankListResp> call, Throwable t) {
                // Passes the same isMore as the success path, so the listener can match either
                // outcome to its request.
                listener.getWeiboRankDetailFailed(isMore);
            }
        });
    }
}
