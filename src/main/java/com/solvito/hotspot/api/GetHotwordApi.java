/*
 * Requests hot words for a keyword and a time range and reports to the listener from construction.
 * The token, keyword, start and end times are passed through unchanged with no checking here, so
 * empty or null values reach the service interface as given. The result arrives later through the
 * listener.
 */
package com.solvito.hotspot.api;

import com.alnelix.bizbase.net.NetClient;
import com.solvito.hotspot.HotspotApiInterface;
import com.solvito.hotspot.listener.GetHotwordListener;
import com.solvito.hotspot.model.GetHotwordResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetHotwordApi {
    private GetHotwordListener listener;
    public HotspotApiInterface manager;

    public GetHotwordApi(GetHotwordListener listener) {
        this.listener = listener;
    }

    public void getHotword(String token, String keyword, String startTime, String endTime){
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        Call<GetHotwordResp> call = manager.getHotword(token,keyword,startTime,endTime);


        call.enqueue(new Callback<GetHotwordResp>() {
            @Override
            public void onResponse(Call<GetHotwordResp> call, Response<GetHotwordResp> response) {
                if (response.code() == 200){
                    listener.requestGetHotwordCompleted(response.body());
                } else {
                    listener.requestGetHotwordFailed();
                }
            }

            @Override
            public void onFailure(Call<GetHotwordResp> call, Throwable t) {
                // This runs for transport or parse errors; the Throwable is not passed on.
                listener.requestGetHotwordFailed();
            }
        });
    }
}
