/*
 * Requests emotion statistics and reports to a HotEmotionListener. The service is built locally on
 * each call and the request is queued asynchronously. Success needs status 200 and a non-null
 * body. The classifyCode is handed back with the result so one listener can separate replies for
 * different codes.
 */
package com.alnelix.newhotspot.hotissue.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.hotissue.listener.HotEmotionListener;
import com.alnelix.newhotspot.hotissue.model.HotParamerInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotEmotionApi {

    /**
     * Called without a null check, so it must be non-null.
     */
    private HotEmotionListener listener;

    public HotEmotionApi(HotEmotionListener listener) {
        this.listener = listener;
    }

    /**
     * classifyCode is final so the callback can capture it; it is sent to the server and also
     * echoed on success.
     */
    public void emotion(String start, String endtime, String mediaType, String id, final String classifyCode) {
        HotspotApiInterface manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        manager.emotion(start,endtime,mediaType,id,classifyCode).enqueue(new Callback<HotParamerInfo>() {
            @Override
            public void onResponse(Call<HotParamerInfo> call, Response<HotParamerInfo> response) {
                // A 200 with a null body is reported through hotEmotionFail.
                if (response.code() == 200 && response.body() != null) {
                    listener.hotEmotionSuccess(classifyCode, response.body());
                } else {
                    listener.hotEmotionFail();
                }
            }

            @Override
            public void onFailure(Call<HotParamerInfo> call, Throwable t) {
                listener.hotEmotionFail();
            }
        });
    }

}
