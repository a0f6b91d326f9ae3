/*
 * Fetches wechat rank detail for a token and GetWechatRankReq params and passes the outcome to the
 * GetWechatRankDetailListener. getWechatRankDetail enqueues the call and returns immediately. The
 * listener later receives the parsed body on HTTP 200, or a failure on any other status or
 * transport error.
 */
package com.alnelix.newhotspot.boardlist.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.boardlist.listener.GetWechatRankDetailListener;
import com.alnelix.newhotspot.mediarank.model.GetWechatRankListResp;
import com.alnelix.newhotspot.mediarank.model.GetWechatRankReq;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetWechatRankDetailApi {
    private GetWechatRankDetailListener listener;
    public HotspotApiInterface manager;

    public GetWechatRankDetailApi(GetWechatRankDetailListener listener) {
        this.listener = listener;
    }

    public void getWechatRankDetail(String token, GetWechatRankReq params, final boolean isMore) {
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        Call<GetWechatRankListResp> call = manager.getWechatRankDetail(token, params);
        call.enqueue(new Callback<GetWechatRankListResp>() {
            @Override
            public void onResponse(Call<GetWechatRankListResp> call, Response<GetWechatRankListResp> response) {
                // isMore is not part of the request. It is echoed back unchanged on both paths, so
                // a call made with true always reports true.
                if (response.code() == 200) {
                    listener.getWechatRankDetailCompleted(response.body(), isMore);
                } else {
                    listener.getWechatRankDetailFailed(isMore);
                }
            }

            @Override
            public void onFailure(Call<GetWechatRankListResp> call, Throwable t) {
                listener.getWechatRankDetailFailed(isMore);
            }
        });
    }
}
