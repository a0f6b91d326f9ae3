/*
 * Loads one page of the Weibo ranking, using the WeChat rank request type as the body, and reports
 * the outcome to a listener. The isMore flag is held only by the callback and is echoed back on
 * success and on failure. This lets the listener decide between replacing and appending rows. A
 * non-200 status and a transport error are handled the same way.
 */
package com.alnelix.newhotspot.mediarank.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.mediarank.listener.GetWeiboRankListener;
import com.alnelix.newhotspot.mediarank.model.GetWechatRankReq;
import com.alnelix.newhotspot.mediarank.model.GetWeiboRankListResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetWeiboRankApi {
    private GetWeiboRankListener listener;
    public HotspotApiInterface manager;

    public GetWeiboRankApi(GetWeiboRankListener listener) {
        this.listener = listener;
    }

    /**
     * The proxy is rebuilt per call, and the request is queued rather than run on the calling
     * thread.
     */
    public void getWeiboRankList(String token, GetWechatRankReq req, boolean isMore) {
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        manager.getWeiboRankList(token, req).enqueue(new Callback<GetWeiboRankListResp>() {
            @Override
            public void onResponse(Call<GetWeiboRankListResp> call, Response<GetWeiboRankListResp> response) {
                // A 500, for example, goes to getWeiboRankFailed with the same isMore value the
                // caller passed.
                if (response.code() == 200) {
                    listener.getWeiboRankCompleted(response.body(), isMore);
                } else {
                    listener.getWeiboRankFailed(isMore);
                }
            }

            @Override
            public void onFailure(Call<GetWeiboRankListResp> call, Throwable t) {
                listener.getWeiboRankFailed(isMore);
            }
        });
    }
}
