/*
 * Fetches the board update time from the hotspot service and hands the outcome to one listener.
 * getBoardTime builds the service proxy and queues the call asynchronously. Only HTTP 200 reaches
 * getBoardTimeCompleted. Any other status, or a transport error, reaches getBoardTimeFailed, so
 * each call produces one callback.
 */
package com.alnelix.newhotspot.mediarank.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.mediarank.listener.GetBoardTimeListener;
import com.alnelix.newhotspot.mediarank.model.GetBoradTimeResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * description:获取更新时间
 */
public class GetBoardTimeApi {
    private GetBoardTimeListener listener;
    public HotspotApiInterface manager;

    public GetBoardTimeApi(GetBoardTimeListener listener) {
        this.listener = listener;
    }

    public void getBoardTime(String token) {
        // The proxy is rebuilt on every call through the shared client and overwrites the public
        // field.
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        manager.getBoardTime(token).enqueue(new Callback<GetBoradTimeResp>() {
            @Override
            public void onResponse(Call<GetBoradTimeResp> call, Response<GetBoradTimeResp> response) {
                // The body is forwarded as is, so the listener must check it for null and for
                // success itself.
                if (response.code() == 200) {
                    listener.getBoardTimeCompleted(response.body());
                } else {
                    listener.getBoardTimeFailed();
                }
            }

            @Override
            public void onFailure(Call<GetBoradTimeResp> call, Throwable t) {
                listener.getBoardTimeFailed();
            }
        });
    }
}
