/*
 * getWeiboRankDetail sends the token and the GetWechatRankReq params to the service's
 * getToutiaoRankDetail call and reports to the GetToutiaoRankDetailListener. The call is enqueued
 * and the method returns at once. isMore is captured and returned unchanged to whichever callback
 * fires: completed with the body on status 200, failed on any other status or on transport
 * failure.
 */
package com.alnelix.newhotspot.boardlist.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.boardlist.listener.GetToutiaoRankDetailListener;
import com.alnelix.newhotspot.mediarank.model.GetToutiaoRankListResp;
import com.alnelix.newhotspot.mediarank.model.GetWechatRankReq;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetToutiaoRankDetailApi {
    private GetToutiaoRankDetailListener listener;
    public HotspotApiInterface manager;

    public GetToutiaoRankDetailApi(GetToutiaoRankDetailListener listener) {
        this.listener = listener;
    }

    public void getWeiboRankDetail(String token, GetWechatRankReq params, final boolean isMore) {
        // A service instance is requested from NetClient on every call, and the public field holds
        // the latest one.
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        Call<GetToutiaoRankListResp> call = manager.getToutiaoRankDetail(token, params);
        call.enqueue(new Callback<GetToutiaoRankListResp>() {
            @Override
            public void onResponse(Call<GetToutiaoRankListResp> call, Response<GetToutiaoRankListResp> response) {
                if (response.code() == 200) {
                    listener.getToutiaoRankDetailCompleted(response.body(), isMore);
                } else {
                    listener.getToutiaoRankDetailFailed(isMore);
                }
            }

            @Override
            public void onFailure(Call<GetToutiaoRankListResp> call, Throwable t) {
                listener.getToutiaoRankDetailFailed(isMore);
            }
        });
    }
}
