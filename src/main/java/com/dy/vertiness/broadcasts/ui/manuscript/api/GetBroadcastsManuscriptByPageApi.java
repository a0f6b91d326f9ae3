/*
 * Sends paged manuscript list requests through a BroadcastsApiInterf service and reports the
 * result to the single listener given to the constructor. Each call gets its service from
 * NetClient with a new VertinessHeader2 and the base URL from BroadcastsDataUtil, then enqueues
 * the request asynchronously. Both methods apply the same acceptance rule and call the same two
 * listener methods, so the listener cannot tell which request a callback belongs to.
 */
package com.dy.vertiness.broadcasts.ui.manuscript.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.broadcasts.http.BroadcastsApiInterf;
import com.dy.vertiness.broadcasts.ui.manuscript.info.BroadcastsCensorManuscriptReq;
import com.dy.vertiness.broadcasts.ui.manuscript.info.BroadcastsManuscriptListInfo;
import com.dy.vertiness.broadcasts.ui.manuscript.info.BroadcastsManuscriptListReq;
import com.dy.vertiness.broadcasts.ui.manuscript.listener.GetBroadcastsManuscriptByPageLinstener;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetBroadcastsManuscriptByPageApi {
    /**
     * Used without a null check in every callback, so it must be non-null before either request
     * method is called.
     */
    private GetBroadcastsManuscriptByPageLinstener linstener;

    public GetBroadcastsManuscriptByPageApi(GetBroadcastsManuscriptByPageLinstener linstener) {
        this.linstener = linstener;
    }

    /**
     * 获取广播稿件列表
     */
    public void getBroadcastsManuscriptByPage(BroadcastsManuscriptListReq req) {
        // Normal or recycle-bin list request; the request object is passed through unchanged.
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl())
                .getNewsManuscriptByPage(req).enqueue(new Callback<BroadcastsManuscriptListInfo>() {
            @Override
            public void onResponse(Call<BroadcastsManuscriptListInfo> call, Response<BroadcastsManuscriptListInfo> response) {
                // Success needs all three: HTTP 200, a non-null body, and the body's isStatus()
                // true. A 200 with isStatus() false still counts as a failure.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    linstener.getNewsManuscriptByPageSuccess(response.body());
                } else {
                    // The fail callback carries no code or message, so the listener cannot tell
                    // server errors from rejected bodies.
                    linstener.getNewsManuscriptByPageFail();
                }
            }

            @Override
            public void onFailure(Call<BroadcastsManuscriptListInfo> call, Throwable throwable) {
                // Network or conversion errors end up in the same fail callback as a bad response.
                linstener.getNewsManuscriptByPageFail();
            }
        });

    }

    /**
     * 获取待编审稿件列表
     */
    public void getCersorManuscript(BroadcastsCensorManuscriptReq req){
        // Pending-censor request. It uses the censor endpoint and request type but the same result
        // checks and the same success and fail callbacks as the list request.
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl())
                .getNewsCensorTaskManuscriptByPage(req).enqueue(new Callback<BroadcastsManuscriptListInfo>() {
            @Override
            public void onResponse(Call<BroadcastsManuscriptListInfo> call, Response<BroadcastsManuscriptListInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    linstener.getNewsManuscriptByPageSuccess(response.body());
                } else {
                    linstener.getNewsManuscriptByPageFail();
                }
            }

            @Override
            public void onFailure(Call<BroadcastsManuscriptListInfo> call, Throwable throwable) {
                linstener.getNewsManuscriptByPageFail();
            }
        });
    }


}
