/*
 * Loads one page of news articles for a tracked item through tracenews and hands the parsed page
 * to TraceWenzhangListener. That page is the data TraceWenzhangAdapter renders as a ranked list.
 * Success requires only HTTP 200 and a non-null body. Server errors and network failures both end
 * in wenzhangFail, with no reason passed.
 */
package com.alnelix.newhotspot.tracedetail.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.tracedetail.info.TraceWenzhangInfo;
import com.alnelix.newhotspot.tracedetail.listener.TraceWenzhangListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TraceWenzhangApi {

    private TraceWenzhangListener listener;

    public TraceWenzhangApi(TraceWenzhangListener listener) {
        this.listener = listener;
    }

    /**
     * size (articles a page) and index (the page, from 1) pass straight to tracenews, with no bounds
     * check here; the report asks for the top 10, page 1.
     */
    public void wenzhang(String token, String id, int size, int index) {
        HotspotApiInterface clientApi = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        clientApi.tracenews(token, id, size, index).enqueue(new Callback<TraceWenzhangInfo>() {
            @Override
            public void onResponse(Call<TraceWenzhangInfo> call, Response<TraceWenzhangInfo> response) {
                // The body is handed over as is, so an empty article list still counts as success.
                if (response.code() == 200 && response.body() != null) {
                    listener.wenzhangSuccess(response.body());
                } else {
                    listener.wenzhangFail();
                }
            }

            @Override
            public void onFailure(Call<TraceWenzhangInfo> call, Throwable t) {
                listener.wenzhangFail();
            }
        });
    }
}
