/*
 * Fetches news-media data for a time range, media type and id, and reports to a
 * GetNewsMediaListener. The request is queued asynchronously. A status of exactly 200 passes the
 * body, possibly null, to requestGetNewsMediaCompleted. Every other status, and any transport
 * error, calls requestGetNewsMediaFailed.
 */
package com.alnelix.newhotspot.hotissue.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.hotissue.listener.GetNewsMediaListener;
import com.alnelix.newhotspot.hotissue.model.GetNewsMediaResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetNewsMediaApi {
    /**
     * Called without a null check, so it must be non-null.
     */
    private GetNewsMediaListener listener;

    /**
     * Public and reassigned on each call.
     */
    public HotspotApiInterface manager;

    public GetNewsMediaApi(GetNewsMediaListener listener) {
        this.listener = listener;
    }

    /**
     * mediaType comes before id here, which is the reverse of getEmotionAttr; arguments are
     * forwarded in exactly this order.
     */
    public void getNewsMedia(String startTime,String endTime ,String mediaType, String id) {
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        manager.getNewsMedia(startTime,endTime,mediaType, id).enqueue(new Callback<GetNewsMediaResp>() {
            @Override
            public void onResponse(Call<GetNewsMediaResp> call, Response<GetNewsMediaResp> response) {
                // A 200 with no body still reaches the completed callback as null.
                if (response.code() == 200) {
                    listener.requestGetNewsMediaCompleted(response.body());
                } else {
                    listener.requestGetNewsMediaFailed();
                }
            }

            @Override
            public void onFailure(Call<GetNewsMediaResp> call, Throwable t) {
                listener.requestGetNewsMediaFailed();
            }
        });
    }
}
