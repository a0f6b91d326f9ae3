/*
 * Sends an asynchronous Retrofit request that deletes the trackers named by `ids`, using `token`,
 * and reports the outcome to the listener given at construction. Only an HTTP 200 reply passes its
 * body to `deleteEventTraceCompleted`. Any other status code, or a network failure, calls
 * `deleteEventTraceFailed`.
 */
package com.alnelix.newhotspot.eventtrace.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.boardlist.model.DeleteBoardResp;
import com.alnelix.newhotspot.eventtrace.listener.DeleteEventTraceListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 删除专题的接口
 */
public class DeleteEventTraceApi {
    public HotspotApiInterface manager;
    private DeleteEventTraceListener listener;

    public DeleteEventTraceApi(DeleteEventTraceListener listener) {
        this.listener = listener;
    }

    public void deleteEventTrace(String token, String ids) {

        // The API interface is fetched again from `NetClient` on every call, and the public
        // `manager` field is overwritten each time.
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        Call<DeleteBoardResp> call = manager.deleteEventTrace(token, ids);
        call.enqueue(new Callback<DeleteBoardResp>() {
            @Override
            public void onResponse(Call<DeleteBoardResp> call, Response<DeleteBoardResp> response) {
                // Only exactly 200 counts as success. For example, 201 or 204 take the failed
                // path.
                if (response.code() == 200) {
                    listener.deleteEventTraceCompleted(response.body());
                } else {
                    listener.deleteEventTraceFailed();
                }
            }

            @Override
            public void onFailure(Call<DeleteBoardResp> call, Throwable t) {
                listener.deleteEventTraceFailed();
            }
        });
    }
}
