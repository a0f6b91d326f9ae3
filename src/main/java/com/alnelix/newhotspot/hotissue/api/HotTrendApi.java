/*
 * Fetches trend data for one item, chosen by title, id, filter and a start value, through the
 * hotspot service and forwards the parsed HotTrendInfo to the HotTrendListener given at
 * construction. The request is enqueued, so results arrive asynchronously.
 */
package com.alnelix.newhotspot.hotissue.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.hotissue.listener.HotTrendListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotTrendApi {

    private HotTrendListener listener;

    public HotTrendApi(HotTrendListener listener) {
        this.listener = listener;
    }
    /**
     * The parameter order here is title then id, and it is passed unchanged to yuqingtrend, so
     * callers must not swap them.
     */
    public void trend(String token, String title,String id, String filter,String start){
        NetClient.getInstance().initHotspotManager(HotspotApiInterface.class).yuqingtrend(token,title,id,filter,start).enqueue(new Callback<HotTrendInfo>() {
            @Override
            public void onResponse(Call<HotTrendInfo> call, Response<HotTrendInfo> response) {
                if (response.code() == 200 && response.body()!=null){
                    listener.hotTrendSuccess(response.body());
                }else {
                    listener.hotTrendFail();
                }
            }

            @Override
            public void onFailure(Call<HotTrendInfo> call, Throwable t) {
                listener.hotTrendFail();
            }
        });
    }
}
