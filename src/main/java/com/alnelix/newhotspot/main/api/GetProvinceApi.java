/*
 * Requests the province list from a base URL the caller supplies and passes it to the listener
 * together with the caller's flag. The public manager field is reassigned on every call, so it
 * holds the service used by the latest request.
 */
package com.alnelix.newhotspot.main.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.hotclue.model.AllAreaClassifyResp;
import com.alnelix.newhotspot.main.listener.GetProvinceListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 获取所有省份
 */

public class GetProvinceApi {
    public HotspotApiInterface manager;
    private GetProvinceListener listener;

    public GetProvinceApi(GetProvinceListener listener) {
        this.listener = listener;
    }

    /**
     * The flag is not sent to the server. It is only handed back unchanged to getProvinceCompleted
     * with the result.
     */
    public void getProvince(final int flag, String token, String tenantid, String locationUrl) {
        manager = NetClient.getInstance().initLocationManager(HotspotApiInterface.class,
                locationUrl);
        Call<AllAreaClassifyResp> call = manager.getProvince(token, tenantid);
        call.enqueue(new Callback<AllAreaClassifyResp>() {
            @Override
            public void onResponse(Call<AllAreaClassifyResp> call,
                                   Response<AllAreaClassifyResp> response) {
                        // Only the status code is checked, so a 200 reply can still reach
                        // getProvinceCompleted with a null body. Any other status and any
                        // transport failure go to getProvinceFailed.
                        if (response.code() == 200)
                            listener.getProvinceCompleted(flag, response.body());
                        else
                            listener.getProvinceFailed();
            }

            @Override
            public void onFailure(Call<AllAreaClassifyResp> call, Throwable t) {
                listener.getProvinceFailed();
            }
        });
    }
}
