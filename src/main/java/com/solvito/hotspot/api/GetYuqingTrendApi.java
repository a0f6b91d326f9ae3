/*
 * Retrieves trend data for the given documentId from the hotspot service and delivers it to the
 * listener. The token, keyFormat and documentId all travel as request arguments rather than
 * through the manager setup. The call is queued asynchronously and answered through
 * requestGetYuqingTrendCompleted or requestGetYuqingTrendFailed.
 */
package com.solvito.hotspot.api;

import com.alnelix.bizbase.net.NetClient;
import com.solvito.hotspot.HotspotApiInterface;
import com.solvito.hotspot.listener.GetYuqingTrendListener;
import com.solvito.hotspot.model.GetYuqingTrendResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetYuqingTrendApi {

    private GetYuqingTrendListener listener;
    public HotspotApiInterface manager;

    public GetYuqingTrendApi(GetYuqingTrendListener listener) {
        this.listener = listener;
    }

    public void getYuqingTrend(String encryptFlag, String userId,String keyFormat,String documentId,String token) {
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        manager.getYuqingTrend(encryptFlag, userId,keyFormat,documentId,token).enqueue(new Callback<GetYuqingTrendResp>() {
            @Override
            public void onResponse(Call<GetYuqingTrendResp> call, Response<GetYuqingTrendResp> response) {
                int status = response.code();
                // Status 200 forwards the body; every other code and every onFailure error trigger
                // the failed callback, so the listener cannot tell them apart.
                if (status == 200) {
                    listener.requestGetYuqingTrendCompleted(response.body());
                } else {
                    listener.requestGetYuqingTrendFailed();
                }
            }
            @Override
            public void onFailure(Call<GetYuqingTrendResp> call, Throwable t) {
                listener.requestGetYuqingTrendFailed();
            }
        });
    }
}
