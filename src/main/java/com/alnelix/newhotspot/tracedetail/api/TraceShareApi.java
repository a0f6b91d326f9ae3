/*
 * Posts a share request for a trace and reports through HotShareListener, the same callback type
 * the hot-issue screens use. A 200 response with a body goes to hotshareSuccess. Every other
 * response, and every network error, goes to hotshareFail with the same fixed "share failed,
 * please retry" text.
 */
package com.alnelix.newhotspot.tracedetail.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.hotissue.listener.HotShareListener;
import com.alnelix.newhotspot.hotissue.model.HotShareInfo;
import com.alnelix.newhotspot.tracedetail.info.TraceShareReq;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TraceShareApi {

    private HotShareListener listener;

    public TraceShareApi(HotShareListener listener) {
        this.listener = listener;
    }

    public void share(String token, TraceShareReq req) {
        HotspotApiInterface clientApi = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        clientApi.share(token, req).enqueue(new Callback<HotShareInfo>() {
            @Override
            public void onResponse(Call<HotShareInfo> call, Response<HotShareInfo> response) {
                // The body is passed on without any further check on its contents.
                if (response.code() == 200 && response.body() != null) {
                    listener.hotshareSuccess(response.body());
                } else {
                    listener.hotshareFail("分享失败,请重试");
                }
            }

            @Override
            public void onFailure(Call<HotShareInfo> call, Throwable t) {
                listener.hotshareFail("分享失败,请重试");
            }
        });
    }
}
