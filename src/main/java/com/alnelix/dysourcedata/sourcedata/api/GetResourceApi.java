/*
 * Posts a GetResourceReq and passes the typed GetResourceResp to the listener given at
 * construction. Each call builds an ApiInterface for the url and keeps it in manager. Status 200
 * is success; any other status, or a transport error, calls getResourceFailed, which carries no
 * detail.
 */
package com.alnelix.dysourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.sourcedata.listener.GetResourceListener;
import com.alnelix.dysourcedata.sourcedata.model.GetResourceReq;
import com.alnelix.dysourcedata.sourcedata.model.GetResourceResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetResourceApi {

    public GetResourceListener listener;
    public ApiInterface manager;

    public GetResourceApi(GetResourceListener listener) {
        this.listener = listener;
    }

    public void getResource(GetResourceReq getResourceReq, String url) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class,
                new HeaderInterceptor(), url);
        Call<GetResourceResp> call = manager.getResource(getResourceReq);
        call.enqueue(new Callback<GetResourceResp>() {
            @Override
            public void onResponse(Call<GetResourceResp> call, Response<GetResourceResp> response) {
                // Only exactly 200 is treated as success, and the body is handed over without
                // further checks.
                if (response.code() == 200) {
                    listener.getResourceCompleted(response.body());
                } else {
                    listener.getResourceFailed();
                }
            }

            @Override
            public void onFailure(Call<GetResourceResp> call, Throwable t) {
                listener.getResourceFailed();
            }
        });
    }
}
