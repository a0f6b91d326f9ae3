/*
 * Requests hot-event data as a HotIssueInfo for a time range, media type and id, and reports to a
 * HotEventListener. The service is built locally on each call. A response counts as success only
 * when the status is 200 and the body is non-null. No request value is echoed back to the
 * listener.
 */
package com.alnelix.newhotspot.hotissue.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.hotissue.listener.HotEventListener;
import com.alnelix.newhotspot.hotissue.model.HotIssueInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotEventApi {

    /**
     * Called without a null check, so it must be non-null.
     */
    private HotEventListener listener;

    public HotEventApi(HotEventListener listener) {
        this.listener = listener;
    }

    /**
     * All four strings are forwarded unchanged in this order.
     */
    public void hotevent(String start, String endtime, String mediaType, String id) {
        HotspotApiInterface manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        manager.hotevent(start,endtime,mediaType,id).enqueue(new Callback<HotIssueInfo>() {
            @Override
            public void onResponse(Call<HotIssueInfo> call, Response<HotIssueInfo> response) {
                // A 200 with an empty body is reported through hotEventFail.
                if (response.code() == 200 && response.body() != null) {
                    listener.hotEventSuccess(response.body());
                } else {
                    listener.hotEventFail();
                }
            }

            @Override
            public void onFailure(Call<HotIssueInfo> call, Throwable t) {
                listener.hotEventFail();
            }
        });
    }

}
