/*
 * Requests the vein data of one event with a token, event id and request body, and reports to a
 * HotEventVeinListener. The service is built locally and the call is queued asynchronously.
 * Success needs status 200 and a non-null body. Any other status, a null body or a transport error
 * calls eventVeinFail, which gets no error detail.
 */
package com.alnelix.newhotspot.hotissue.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.hotissue.listener.HotEventVeinListener;
import com.alnelix.newhotspot.hotissue.model.HotEventReq;
import com.alnelix.newhotspot.hotissue.model.HotEventVeinInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotEventVeinApi {

    /**
     * Called without a null check, so it must be non-null.
     */
    private HotEventVeinListener listener;

    public HotEventVeinApi(HotEventVeinListener listener) {
        this.listener = listener;
    }

    /**
     * token, eventid and req are forwarded unchanged to the eventvein endpoint.
     */
    public void vein(String token, String eventid, HotEventReq req) {
        HotspotApiInterface manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        manager.eventvein(token,eventid,req).enqueue(new Callback<HotEventVeinInfo>() {
            @Override
            public void onResponse(Call<HotEventVeinInfo> call, Response<HotEventVeinInfo> response) {
                // The null-body check means eventVeinSuccess is only called with a non-null
                // HotEventVeinInfo.
                if (response.code() == 200 && response.body() != null) {
                    listener.eventVeinSuccess(response.body());
                } else {
                    listener.eventVeinFail();
                }
            }

            @Override
            public void onFailure(Call<HotEventVeinInfo> call, Throwable t) {
                listener.eventVeinFail();
            }
        });
    }

}
