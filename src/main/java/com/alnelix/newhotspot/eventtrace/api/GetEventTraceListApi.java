/*
 * Requests the tracker list asynchronously through Retrofit with `token` and `req`. The outcome
 * goes to the listener given at construction. On HTTP 200 the body goes to
 * `getEventTraceCompleted`. Any other status code, or a network failure, calls
 * `getEventTraceFailed`. Both callbacks receive the caller's `isMore` unchanged, so the listener
 * can tell which kind of request finished.
 */
package com.alnelix.newhotspot.eventtrace.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.eventtrace.listener.GetEventTraceListener;
import com.alnelix.newhotspot.eventtrace.model.EventTraceListResp;
import com.alnelix.newhotspot.eventtrace.model.GetEventTraceListReq;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 获取专题列表的接口
 */
public class GetEventTraceListApi {
    public HotspotApiInterface manager;
    private GetEventTraceListener listener;

    public GetEventTraceListApi(GetEventTraceListener listener) {
        this.listener = listener;
    }

    public void getEventTraceList(String token,GetEventTraceListReq req,boolean isMore) {

        // The public `manager` field is replaced on every call with an interface fetched from
        // `NetClient`.
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        Call<EventTraceListResp> call = manager.getEventTraceList(token,req);
        call.enqueue(new Callback<EventTraceListResp>() {
            @Override
            public void onResponse(Call<EventTraceListResp> call, Response<EventTraceListResp> response) {
                // A status such as 304 or 500 goes to the failure callback, even though Retrofit
                // delivered a response.
                if (response.code() == 200) {
                    listener.getEventTraceCompleted(response.body(),isMore);
                } else {
                    listener.getEventTraceFailed(isMore);
                }
            }

            @Override
            public void onFailure(Call<EventTraceListResp> call, Throwable t) {
                listener.getEventTraceFailed(isMore);
            }
        });
    }
}
