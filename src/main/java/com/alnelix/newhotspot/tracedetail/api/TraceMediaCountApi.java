/*
 * Fetches media-count statistics for one tracked item between a start and end time, and reports
 * the result to TraceMediaCountListener. The call is enqueued, so the listener is invoked later
 * from Retrofit's callback. Only the HTTP status and body presence decide success. Neither failure
 * path passes a reason on.
 */
package com.alnelix.newhotspot.tracedetail.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.hotissue.model.HotParamerInfo;
import com.alnelix.newhotspot.tracedetail.listener.TraceMediaCountListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TraceMediaCountApi {

    private TraceMediaCountListener listener;

    public TraceMediaCountApi(TraceMediaCountListener listener) {
        this.listener = listener;
    }

    public void mediacount(String token, String id, String startTime, String endTime) {
        HotspotApiInterface clientApi = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        clientApi.mediacount(token, id, startTime, endTime).enqueue(new Callback<HotParamerInfo>() {
            @Override
            public void onResponse(Call<HotParamerInfo> call, Response<HotParamerInfo> response) {
                // Any 200 response with a body counts as success here, without checking a success
                // flag inside the body.
                if (response.code() == 200 && response.body() != null) {
                    listener.mediacountSuccess(response.body());
                } else {
                    listener.mediacountFail();
                }
            }

            @Override
            public void onFailure(Call<HotParamerInfo> call, Throwable t) {
                listener.mediacountFail();
            }
        });
    }
}
