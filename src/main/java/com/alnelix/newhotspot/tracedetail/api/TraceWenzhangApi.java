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
     * index and size pass straight to tracenews as paging values, with no bounds check here.
     */
    public void wenzhang(String token, String id, int index, int size) {
        HotspotApiInterface clientApi = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        clientApi.tracenews(token, id, index, size).enqueue(new Callback<TraceWenzhangInfo>() {
            @Override
            public void onResponse(Call<TraceWenzhangInfo> call, Response<TraceWenzhangInfo> response) {
                // Success needs only HTTP 200 and a body, so an empty result still arrives through
                // wenzhangSuccess. wenzhangFail carries no reason.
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
