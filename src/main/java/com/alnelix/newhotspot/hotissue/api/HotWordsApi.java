/*
 * Fetches hot words for one item through the hotspot service and forwards the parsed
 * HotParamerInfo to the HotWordsListener given at construction. The request is enqueued, so
 * hotwords returns before any listener method runs.
 */
package com.alnelix.newhotspot.hotissue.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.hotissue.listener.HotWordsListener;
import com.alnelix.newhotspot.hotissue.model.HotParamerInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotWordsApi {

    private HotWordsListener listener;

    public HotWordsApi(HotWordsListener listener) {
        this.listener = listener;
    }
    /**
     * Takes title before id, in the same order yuqingtrend-style calls use, and passes them
     * unchanged to the service method.
     */
    public void hotwords(String token, String title,String id, String filter){
        NetClient.getInstance().initHotspotManager(HotspotApiInterface.class).hotwords(token,title,id,filter).enqueue(new Callback<HotParamerInfo>() {
            @Override
            public void onResponse(Call<HotParamerInfo> call, Response<HotParamerInfo> response) {
                // Only a 200 response with a body reaches hotwordsSuccess; every other outcome,
                // including network errors, calls hotwordsFail with no reason.
                if (response.code() == 200 && response.body()!=null){
                    listener.hotwordsSuccess(response.body());
                }else {
                    listener.hotwordsFail();
                }
            }

            @Override
            public void onFailure(Call<HotParamerInfo> call, Throwable t) {
                listener.hotwordsFail();
            }
        });
    }
}
