/*
 * Requests pub data for one item, chosen by id, title and filter, through the hotspot service and
 * passes the parsed HotParamerInfo to the HotPubListener given at construction. The call is
 * enqueued, so the result arrives later through hotpubSuccess or hotpubFail.
 */
package com.alnelix.newhotspot.hotissue.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.hotissue.listener.HotPubListener;
import com.alnelix.newhotspot.hotissue.model.HotParamerInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotPubApi {

    private HotPubListener listener;

    public HotPubApi(HotPubListener listener) {
        this.listener = listener;
    }
    public void pub(String token, String id, String title, String filter){
        NetClient.getInstance().initHotspotManager(HotspotApiInterface.class).pubrarea(token,id,title,filter).enqueue(new Callback<HotParamerInfo>() {
            @Override
            public void onResponse(Call<HotParamerInfo> call, Response<HotParamerInfo> response) {
                // Non-200 statuses and null bodies are handled like network failures, and
                // hotpubFail carries no reason, so the listener cannot tell them apart.
                if (response.code() == 200 && response.body()!=null){
                    listener.hotpubSuccess(response.body());
                }else {
                    listener.hotpubFail();
                }
            }

            @Override
            public void onFailure(Call<HotParamerInfo> call, Throwable t) {
                listener.hotpubFail();
            }
        });
    }
}
