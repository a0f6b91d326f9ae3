/*
 * Requests emotion attribute data for a keyword and a start and end time through NetClient's
 * hotspot manager, and reports to the listener from construction. Both oldToken and token are
 * forwarded as given. The request runs asynchronously, so getEmotionAttr returns before the
 * listener hears of success or failure.
 */
package com.solvito.hotspot.api;

import com.alnelix.bizbase.net.NetClient;
import com.solvito.hotspot.HotspotApiInterface;
import com.solvito.hotspot.listener.GetEmotionAttrListener;
import com.solvito.hotspot.model.GetEmotionAttrResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetEmotionAttrApi {
    private GetEmotionAttrListener listener;
    public HotspotApiInterface manager;

    public GetEmotionAttrApi(GetEmotionAttrListener listener) {
        this.listener = listener;
    }

    public void getEmotionAttr(String keyword, String startTime, String endTime, String oldToken, String token){
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        Call<GetEmotionAttrResp> call = manager.getEmotionAttr(keyword,startTime,endTime,oldToken,token);

        call.enqueue(new Callback<GetEmotionAttrResp>() {
            @Override
            public void onResponse(Call<GetEmotionAttrResp> call, Response<GetEmotionAttrResp> response) {
                // Success means exactly status 200; every other outcome calls the parameterless
                // failure method.
                if (response.code() == 200){
                    listener.requestGetEmotionAttrCompleted(response.body());
                } else {
                    listener.requestGetEmotionAttrFailed();
                }
            }

            @Override
            public void onFailure(Call<GetEmotionAttrResp> call, Throwable t) {
                listener.requestGetEmotionAttrFailed();
            }
        });
    }
}
