/*
 * Loads one page of the WeChat account ranking through the hotspot service and reports it to a
 * listener. The isMore flag stays on the client and is captured by the async callback. Success and
 * failure therefore both say whether the page was a fresh load or an appended one. Only HTTP 200
 * counts as success.
 */
package com.alnelix.newhotspot.mediarank.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.mediarank.listener.GetWechatRankListener;
import com.alnelix.newhotspot.mediarank.model.GetWechatRankListResp;
import com.alnelix.newhotspot.mediarank.model.GetWechatRankReq;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetWechatRankApi {
    private GetWechatRankListener listener;
    public HotspotApiInterface manager;

    public GetWechatRankApi(GetWechatRankListener listener) {
        this.listener = listener;
    }

    /**
     * Each call builds a new service proxy. The result arrives later on the Retrofit callback, not
     * when this method returns.
     */
    public void getWechatRankList(String token, GetWechatRankReq req, boolean isMore) {
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        manager.getWechatRankList(token, req).enqueue(new Callback<GetWechatRankListResp>() {
            @Override
            public void onResponse(Call<GetWechatRankListResp> call, Response<GetWechatRankListResp> response) {
                if (response.code() == 200) {
                    // The body may still be null or describe a server-side failure, so the
                    // listener inspects it.
                    listener.getWechatRankCompleted(response.body(), isMore);
                } else {
                    listener.getWechatRankFailed(isMore);
                }
            }

            @Override
            public void onFailure(Call<GetWechatRankListResp> call, Throwable t) {
                listener.getWechatRankFailed(isMore);
            }
        });
    }
}
