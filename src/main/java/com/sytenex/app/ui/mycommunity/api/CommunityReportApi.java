/*
 * Sends a community report request asynchronously and hands the outcome to the listener given at
 * construction. Only an HTTP 200 reaches communityReportComplete, with the response body passed on
 * as is. Any other status and any transport failure both end in communityReportFail, with no
 * detail.
 */
package com.sytenex.app.ui.mycommunity.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.mycommunity.model.CommunityReportReq;
import com.sytenex.app.ui.mycommunity.model.CommunityReportResp;
import com.sytenex.app.ui.mycommunity.presenter.CommunityReportListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommunityReportApi {
    public ApiInterface manager;
    public CommunityReportListener listener;

    public CommunityReportApi(CommunityReportListener listener) {
        this.listener = listener;
    }

    public void communityReport(CommunityReportReq req, String url) {
        // The client is rebuilt on each call from the url argument, so callers choose the base
        // address per request; the manager field only keeps the most recent one.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), url);
        manager.communityReport(req).enqueue(new Callback<CommunityReportResp>() {
            @Override
            public void onResponse(Call<CommunityReportResp> call, Response<CommunityReportResp> response) {
                if (response.code() == 200) {
                    listener.communityReportComplete(response.body());
                } else {
                    listener.communityReportFail();
                }
            }

            @Override
            public void onFailure(Call<CommunityReportResp> call, Throwable t) {
                listener.communityReportFail();
            }
        });
    }
}
