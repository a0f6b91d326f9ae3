/*
 * Fetches the hot tendency data for a task id and reports to the listener from construction. The
 * request runs asynchronously through NetClient's hotspot manager. Status 200 forwards the body to
 * requestGetHotTendencyListCompleted, and any other status or a transport error calls
 * requestGetHotTendencyListFailed.
 */
package com.solvito.hotspot.api;

import com.alnelix.bizbase.net.NetClient;
import com.solvito.hotspot.HotspotApiInterface;
import com.solvito.hotspot.listener.GetHotTendencyListener;
import com.solvito.hotspot.model.GetHotTendencyResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetHotTendencyApi {
    private GetHotTendencyListener listener;
    public HotspotApiInterface manager;

    public GetHotTendencyApi(GetHotTendencyListener listener) {
        this.listener = listener;
    }

    public void getHotTendency(String token, String taskId){
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        // The arguments go in the same order as this method's parameters, token then taskId.
        Call<GetHotTendencyResp> call = manager.getHotTendency(token,taskId);

        call.enqueue(new Callback<GetHotTendencyResp>() {
            @Override
            public void onResponse(Call<GetHotTendencyResp> call, Response<GetHotTendencyResp> response) {
                if (response.code() == 200){
                    listener.requestGetHotTendencyListCompleted(response.body());
                } else {
                    listener.requestGetHotTendencyListFailed();
                }
            }

            @Override
            public void onFailure(Call<GetHotTendencyResp> call, Throwable t) {
                listener.requestGetHotTendencyListFailed();
            }
        });
    }
}
