/*
 * Requests active-media statistics and reports to a HotActivemediaListener. The service is held in
 * a local variable instead of a field. Success needs both status 200 and a non-null body. The
 * caller's dataCode is echoed back with the result, so one listener can serve several requests and
 * match replies to them.
 */
package com.alnelix.newhotspot.hotissue.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.hotissue.listener.HotActivemediaListener;
import com.alnelix.newhotspot.hotissue.model.HotParamerInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotActivemediaApi {

    /**
     * Called without a null check, so it must be non-null.
     */
    private HotActivemediaListener listener;

    public HotActivemediaApi(HotActivemediaListener listener) {
        this.listener = listener;
    }

    /**
     * dataCode is final so the callback can capture it; it is sent to the server and also handed
     * back on success.
     */
    public void activemedia(String start, String end, String id, String type, final String dataCode) {
        HotspotApiInterface manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        manager.activemedia(start, end, id, type, dataCode).enqueue(new Callback<HotParamerInfo>() {
            @Override
            public void onResponse(Call<HotParamerInfo> call, Response<HotParamerInfo> response) {
                // Unlike the Get* request classes, a 200 with a null body is a failure, so
                // activemediaSuccess is only called with a non-null body.
                if (response.code() == 200 && response.body() != null) {
                    listener.activemediaSuccess(dataCode, response.body());
                } else {
                    listener.activemediaFail();
                }
            }

            @Override
            public void onFailure(Call<HotParamerInfo> call, Throwable t) {
                listener.activemediaFail();
            }
        });
    }

}
