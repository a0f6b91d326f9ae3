/*
 * Fetches province area data through a location-scoped service built with the caller's token, and
 * reports the result to the listener. The caller's flag is passed back unchanged with a successful
 * result, so one listener can tell which request it belongs to; failures carry no flag.
 */
package com.solvito.hotspot.api;

import com.alnelix.bizbase.net.NetClient;
import com.solvito.hotspot.HotspotApiInterface;
import com.solvito.hotspot.listener.GetProvinceListener;
import com.solvito.hotspot.model.AllAreaClassifyResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetProvinceApi {

    private GetProvinceListener listener;
    public HotspotApiInterface manager;

    public GetProvinceApi(GetProvinceListener listener) {
        this.listener = listener;
    }

    /**
     * flag is final so the anonymous callback can capture it; token goes to the manager setup, not
     * to the request itself.
     */
    public void getProvince(final int flag,String encryptFlag, String userId,String token) {
        manager = NetClient.getInstance().initLocationManager(HotspotApiInterface.class,token);
        manager.getProvince(encryptFlag, userId).enqueue(new Callback<AllAreaClassifyResp>() {
            @Override
            public void onResponse(Call<AllAreaClassifyResp> call, Response<AllAreaClassifyResp> response) {
                int status = response.code();
                if (status == 200) {
                    listener.getProvinceCompleted(flag,response.body());
                } else {
                    listener.getProvinceFailed();
                }
            }
            @Override
            public void onFailure(Call<AllAreaClassifyResp> call, Throwable t) {
                listener.getProvinceFailed();
            }
        });
    }
}
