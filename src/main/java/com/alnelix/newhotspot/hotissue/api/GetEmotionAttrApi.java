/*
 * Fetches emotion attributes for a time range and target with one asynchronous call and reports
 * the outcome to a GetEmotionAttrListener. A status of exactly 200 passes the body, which may be
 * null, to requestGetEmotionAttrCompleted. Every other status, and any transport error, calls
 * requestGetEmotionAttrFailed.
 */
package com.alnelix.newhotspot.hotissue.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.hotissue.listener.GetEmotionAttrListener;
import com.alnelix.newhotspot.hotissue.model.GetEmotionAttrResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetEmotionAttrApi {
    /**
     * Called without a null check, so it must be non-null.
     */
    private GetEmotionAttrListener listener;

    /**
     * Public and reassigned on every getEmotionAttr call.
     */
    public HotspotApiInterface manager;

    public GetEmotionAttrApi(GetEmotionAttrListener listener) {
        this.listener = listener;
    }

    /**
     * The five strings are forwarded unchanged in this order, with id before mediaType; nothing is
     * checked here.
     */
    public void getEmotionAttr(String startTime, String endTime, String id, String mediaType, String classifyType) {
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        manager.getEmotionAttr(startTime,endTime, id,mediaType, classifyType).enqueue(new Callback<GetEmotionAttrResp>() {
            @Override
            public void onResponse(Call<GetEmotionAttrResp> call, Response<GetEmotionAttrResp> response) {
                // A 200 with an empty body still counts as completed, so the listener has to
                // handle null.
                if (response.code() == 200) {
                    listener.requestGetEmotionAttrCompleted(response.body());
                } else {
                    listener.requestGetEmotionAttrFailed();
                }
            }

            @Override
            public void onFailure(Call<GetEmotionAttrResp> call, Throwable t) {
                listener.requestGetEmotionAttrFailed();
            }
        });
    }
}
