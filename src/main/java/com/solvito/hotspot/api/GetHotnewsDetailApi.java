/*
 * Fetches the details of one hot news item by id and reports to the listener from construction.
 * getHotnewsDetails builds the service interface from NetClient's hotspot manager, enqueues the
 * call and returns. Exactly one listener method runs later: the completed one with response.body()
 * on status 200, or the failed one otherwise.
 */
package com.solvito.hotspot.api;

import com.alnelix.bizbase.net.NetClient;
import com.solvito.hotspot.HotspotApiInterface;
import com.solvito.hotspot.listener.GetHotnewsDetailsListener;
import com.solvito.hotspot.model.GetHotnewsDetailsResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetHotnewsDetailApi {
    private GetHotnewsDetailsListener listener;
    public HotspotApiInterface manager;

    public GetHotnewsDetailApi(GetHotnewsDetailsListener listener) {
        this.listener = listener;
    }

    public void getHotnewsDetails(String token, String newsId){
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        Call<GetHotnewsDetailsResp> call = manager.getHotnewsDetails(token, newsId);

        call.enqueue(new Callback<GetHotnewsDetailsResp>() {
            @Override
            public void onResponse(Call<GetHotnewsDetailsResp> call, Response<GetHotnewsDetailsResp> response) {
                // Other 2xx statuses also count as failure, because the test is for 200 alone.
                if (response.code() == 200){
                    listener.requestGetHotnewsDetailsCompleted(response.body());
                } else {
                    listener.requestGetHotnewsDetailsFailed();
                }
            }

            @Override
            public void onFailure(Call<GetHotnewsDetailsResp> call, Throwable t) {
                listener.requestGetHotnewsDetailsFailed();
            }
        });
    }
}
