/*
 * Requests emotion trend data as a HotTrendInfo and reports to a HotEmotionTrendListener. The
 * service is local to each call. Success needs status 200 and a non-null body. The classifyCode is
 * echoed back with the data, so a listener running several trend requests can tell which one
 * replied.
 */
package com.alnelix.newhotspot.hotissue.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.hotissue.listener.HotEmotionTrendListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotEmotionTrendApi {

    /**
     * Called without a null check, so it must be non-null.
     */
    private HotEmotionTrendListener listener;

    public HotEmotionTrendApi(HotEmotionTrendListener listener) {
        this.listener = listener;
    }

    /**
     * classifyCode is final so the callback can capture it; it is both sent and returned to the
     * listener.
     */
    public void trend(String start, String endtime, String mediaType, String id, final String classifyCode) {
        HotspotApiInterface manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        manager.emotiontrend(start,endtime,mediaType,id,classifyCode).enqueue(new Callback<HotTrendInfo>() {
            @Override
            public void onResponse(Call<HotTrendInfo> call, Response<HotTrendInfo> response) {
                // A 200 with a null body counts as failure, so hotEmotionTrendSuccess only sees a
                // non-null body.
                if (response.code() == 200 && response.body() != null) {
                    listener.hotEmotionTrendSuccess(classifyCode, response.body());
                } else {
                    listener.hotEmotionTrendFail();
                }
            }

            @Override
            public void onFailure(Call<HotTrendInfo> call, Throwable t) {
                listener.hotEmotionTrendFail();
            }
        });
    }

}
