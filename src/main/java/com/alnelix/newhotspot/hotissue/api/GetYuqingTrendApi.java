/*
 * Fetches trend data for a time range, code, id and sort value, and reports to a
 * GetYuqingTrendListener. The service is built from NetClient on each call and the request is
 * queued asynchronously. A status of exactly 200 passes the possibly null body to
 * requestGetYuqingTrendCompleted. Any other status, or a transport error, calls
 * requestGetYuqingTrendFailed.
 */
package com.alnelix.newhotspot.hotissue.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.hotissue.model.GetYuqingTrendListener;
import com.alnelix.newhotspot.hotissue.model.GetYuqingTrendResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 获取舆情趋势数据
 */
public class GetYuqingTrendApi {

    /**
     * Called without a null check, so it must be non-null.
     */
    private GetYuqingTrendListener listener;

    /**
     * Public and replaced on every call.
     */
    public HotspotApiInterface manager;

    public GetYuqingTrendApi(GetYuqingTrendListener listener) {
        this.listener = listener;
    }

    /**
     * All five strings are forwarded in this order without checks.
     */
    public void getYuqingTrend(String startTime ,String endTime, String code , String id, String sort) {
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        manager.getYuqingTrend(startTime,endTime,code , id,sort).enqueue(new Callback<GetYuqingTrendResp>() {
            @Override
            public void onResponse(Call<GetYuqingTrendResp> call, Response<GetYuqingTrendResp> response) {
                // Only 200 counts as success, and the body passed on may be null.
                if (response.code() == 200) {
                    listener.requestGetYuqingTrendCompleted(response.body());
                } else {
                    listener.requestGetYuqingTrendFailed();
                }
            }

            @Override
            public void onFailure(Call<GetYuqingTrendResp> call, Throwable t) {
                listener.requestGetYuqingTrendFailed();
            }
        });
    }
}
