/*
 * Requests hot tendency data for a site and page id and passes the parsed response to the
 * GetHotTendencyListener given in the constructor. The call is asynchronous through enqueue, and
 * the result arrives through either the completed or the failed listener method.
 */
package com.alnelix.newhotspot.hotword.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.hotword.listener.GetHotTendencyListener;
import com.alnelix.newhotspot.hotword.model.GetHotTendencyResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetHotTendencyApi {
    public HotspotApiInterface manager;
    private GetHotTendencyListener listener;

    public GetHotTendencyApi(GetHotTendencyListener listener) {
        this.listener = listener;
    }

    public void getHotTendency(String siteId,String pageId) {
        // A fresh service is taken from NetClient on each request and stored in manager.
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        Call<GetHotTendencyResp> call = manager.getHotTendency(siteId, pageId);
        call.enqueue(new Callback<GetHotTendencyResp>() {
            @Override
            public void onResponse(Call<GetHotTendencyResp> call, Response<GetHotTendencyResp> response) {
                // Success means status 200 only; another 2xx code such as 204 also takes the
                // failed path.
                if (response.code() == 200) {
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
