/*
 * Loads one page of the Toutiao ranking and passes it to a listener, tagging every outcome with
 * the caller's isMore flag. The request body reuses the WeChat rank request type. The flag is
 * never sent to the server. The callback captures it, so the listener can tell a first load from
 * an appended page on both success and failure.
 */
package com.alnelix.newhotspot.mediarank.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.mediarank.listener.GetToutiaoRankListener;
import com.alnelix.newhotspot.mediarank.model.GetToutiaoRankListResp;
import com.alnelix.newhotspot.mediarank.model.GetWechatRankReq;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetToutiaoRankApi {
    private GetToutiaoRankListener listener;
    public HotspotApiInterface manager;

    public GetToutiaoRankApi(GetToutiaoRankListener listener) {
        this.listener = listener;
    }

    /**
     * token and req go to the endpoint, while isMore only travels through the callback back to the
     * listener.
     */
    public void getToutiaoRankList(String token, GetWechatRankReq req, boolean isMore) {
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        manager.getToutiaoRankList(token, req).enqueue(new Callback<GetToutiaoRankListResp>() {
            @Override
            public void onResponse(Call<GetToutiaoRankListResp> call, Response<GetToutiaoRankListResp> response) {
                // Status 200 forwards the body untouched. Any other code, such as 404 or 500, is
                // reported as a failure for the same page kind.
                if (response.code() == 200) {
                    listener.getToutiaoRankCompleted(response.body(), isMore);
                } else {
                    listener.getToutiaoRankFailed(isMore);
                }
            }

            @Override
            public void onFailure(Call<GetToutiaoRankListResp> call, Throwable t) {
                listener.getToutiaoRankFailed(isMore);
            }
        });
    }
}
