/*
 * Requests the hot word list for a site, page, period and count and hands the parsed
 * GetHotwordResp to the GetHotwordListener passed in. The request is queued asynchronously. Status
 * 200 leads to the completed callback, and every other status or a thrown failure leads to the
 * failed one.
 */
package com.alnelix.newhotspot.hotword.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.hotword.listener.GetHotwordListener;
import com.alnelix.newhotspot.hotword.model.GetHotwordResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetHotwordApi {
    public HotspotApiInterface manager;
    private GetHotwordListener listener;

    public GetHotwordApi(GetHotwordListener listener) {
        this.listener = listener;
    }

    public void getHotword(String siteId,String pageId, String period, String num) {
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        // All four arguments are forwarded unchanged as strings; num is not checked or converted
        // here.
        Call<GetHotwordResp> call = manager.getHotword(siteId,pageId, period, num);
        call.enqueue(new Callback<GetHotwordResp>() {
            @Override
            public void onResponse(Call<GetHotwordResp> call, Response<GetHotwordResp> response) {
                if (response.code() == 200) {
                    listener.requestGetHotwordCompleted(response.body());
                } else {
                    listener.requestGetHotwordFailed();
                }
            }

            @Override
            public void onFailure(Call<GetHotwordResp> call, Throwable t) {
                listener.requestGetHotwordFailed();
            }
        });
    }
}
