/*
 * Fetches details for one face id and tenant and hands the typed body to the listener given at
 * construction. Each call builds an ApiInterface for the url and stores it in manager. Status 200
 * counts as success; any other status, or a transport error, calls getFaceInfoFailed.
 */
package com.alnelix.dysourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.sourcedata.listener.GetFaceInfoListener;
import com.alnelix.dysourcedata.sourcedata.model.GetFaceInfoResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetFaceInfoApi {

    public GetFaceInfoListener listener;
    public ApiInterface manager;

    public GetFaceInfoApi(GetFaceInfoListener listener) {
        this.listener = listener;
    }

    public void getFaceInfo(String faceId, String tenantId, String url) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class,
                new HeaderInterceptor(), url);
        Call<GetFaceInfoResp> call = manager.getFaceInfo(faceId, tenantId);
        call.enqueue(new Callback<GetFaceInfoResp>() {
            @Override
            public void onResponse(Call<GetFaceInfoResp> call, Response<GetFaceInfoResp> response) {
                // Only exactly 200 counts as success. Other 2xx codes go to the failed callback,
                // and the body is passed on as it arrives.
                if (response.code() == 200) {
                    listener.getFaceInfoCompleted(response.body());
                } else {
                    listener.getFaceInfoFailed();
                }
            }

            @Override
            public void onFailure(Call<GetFaceInfoResp> call, Throwable t) {
                listener.getFaceInfoFailed();
            }
        });
    }

}
