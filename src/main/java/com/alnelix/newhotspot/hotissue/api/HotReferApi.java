/*
 * Requests refer data for one item, chosen by id, title and filter, through the hotspot service
 * and hands the parsed HotParamerInfo to the HotReferListener given at construction. Because the
 * call is enqueued, refer returns at once and the listener is called later.
 */
package com.alnelix.newhotspot.hotissue.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.hotissue.listener.HotReferListener;
import com.alnelix.newhotspot.hotissue.model.HotParamerInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotReferApi {

    private HotReferListener listener;

    public HotReferApi(HotReferListener listener) {
        this.listener = listener;
    }
    public void refer(String token, String id, String title, String filter){
        NetClient.getInstance().initHotspotManager(HotspotApiInterface.class).referarea(token,id,title,filter).enqueue(new Callback<HotParamerInfo>() {
            @Override
            public void onResponse(Call<HotParamerInfo> call, Response<HotParamerInfo> response) {
                // Any status other than 200, or a missing body, is reported through hotReferFail
                // exactly like a network error, with no detail passed on.
                if (response.code() == 200 && response.body()!=null){
                    listener.hotReferSuccess(response.body());
                }else {
                    listener.hotReferFail();
                }
            }

            @Override
            public void onFailure(Call<HotParamerInfo> call, Throwable t) {
                listener.hotReferFail();
            }
        });
    }
}
