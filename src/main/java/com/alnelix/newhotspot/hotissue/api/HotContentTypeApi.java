/*
 * Requests content-type statistics and reports to a HotContentTypeListener. The service is local
 * to each call. Success needs status 200 and a non-null body. The caller's dataType travels with
 * the result to contentTypeSuccess so replies to several parallel requests can be told apart.
 */
package com.alnelix.newhotspot.hotissue.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.hotissue.listener.HotContentTypeListener;
import com.alnelix.newhotspot.hotissue.model.HotParamerInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotContentTypeApi {

    /**
     * Called without a null check, so it must be non-null.
     */
    private HotContentTypeListener listener;

    public HotContentTypeApi(HotContentTypeListener listener) {
        this.listener = listener;
    }

    /**
     * dataType is final so the callback can capture it; it is sent to the server and echoed back
     * on success.
     */
    public void hotcontent(String start, String end, String id, String type, final String dataType) {
        HotspotApiInterface manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        manager.contenttype(start,end,id,type,dataType).enqueue(new Callback<HotParamerInfo>() {
            @Override
            public void onResponse(Call<HotParamerInfo> call, Response<HotParamerInfo> response) {
                // A 200 with a null body goes to contentFail, so contentTypeSuccess only receives
                // a non-null body.
                if (response.code() == 200 && response.body() != null) {
                    listener.contentTypeSuccess(dataType, response.body());
                } else {
                    listener.contentFail();
                }
            }

            @Override
            public void onFailure(Call<HotParamerInfo> call, Throwable t) {
                listener.contentFail();
            }
        });
    }
}
