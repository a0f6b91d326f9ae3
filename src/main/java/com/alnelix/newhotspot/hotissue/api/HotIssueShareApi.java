/*
 * Sends a share request for a hot issue through the hotspot Retrofit service and reports the
 * outcome to the HotShareListener given at construction. The call is enqueued, so share returns
 * before either listener method runs.
 */
package com.alnelix.newhotspot.hotissue.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.hotissue.listener.HotShareListener;
import com.alnelix.newhotspot.hotissue.model.HotIssueShareReq;
import com.alnelix.newhotspot.hotissue.model.HotShareInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotIssueShareApi {

    private HotShareListener listener;

    public HotIssueShareApi(HotShareListener listener) {
        this.listener = listener;
    }
    public void share(String token, HotIssueShareReq shareReq){
        NetClient.getInstance().initHotspotManager(HotspotApiInterface.class).share(token,shareReq).enqueue(new Callback<HotShareInfo>() {
            @Override
            public void onResponse(Call<HotShareInfo> call, Response<HotShareInfo> response) {
                // Only HTTP 200 with a parsed body counts as success; any other status, including
                // other 2xx codes, or a null body, takes the same failure path and message as a
                // network error.
                if (response.code() == 200 && response.body()!=null){
                    listener.hotshareSuccess(response.body());
                }else {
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
