/*
 * Requests news media data for a keyword and time range through NetClient's hotspot manager and
 * reports to the listener from construction. The call is asynchronous, so getNewsMedia returns
 * before either listener method runs. Results can therefore reach the listener after the caller
 * has moved on.
 */
package com.solvito.hotspot.api;

import com.alnelix.bizbase.net.NetClient;
import com.solvito.hotspot.HotspotApiInterface;
import com.solvito.hotspot.listener.GetNewsMediaListener;
import com.solvito.hotspot.model.GetNewsMediaResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetNewsMediaApi {
    private GetNewsMediaListener listener;
    public HotspotApiInterface manager;

    public GetNewsMediaApi(GetNewsMediaListener listener) {
        this.listener = listener;
    }

    public void getNewsMedia(String token,String keyword, String startTime,String endTime){
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        Call<GetNewsMediaResp> call = manager.getNewsMedia(token,keyword,startTime,endTime);


        call.enqueue(new Callback<GetNewsMediaResp>() {
            @Override
            public void onResponse(Call<GetNewsMediaResp> call, Response<GetNewsMediaResp> response) {
                if (response.code() == 200){
                    // A null listener would throw here when the callback runs, since the
                    // constructor does not check it.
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
