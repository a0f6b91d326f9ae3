/*
 * Posts an UpdateResourceReq to a base URL given by the caller and passes the typed
 * UpdateResourceResp to the listener. Each call builds a new service with a HeaderInterceptor and
 * queues one asynchronous request, which ends in exactly one completed or failed callback.
 */
package com.alnelix.dysourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.sourcedata.listener.UpdateResourceListener;
import com.alnelix.dysourcedata.sourcedata.model.UpdateResourceReq;
import com.alnelix.dysourcedata.sourcedata.model.UpdateResourceResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateResourceApi {
    public ApiInterface manager;
    public UpdateResourceListener listener;

    public UpdateResourceApi(UpdateResourceListener listener) {
        this.listener = listener;
    }

    public void updateResource(UpdateResourceReq req, String baseUrl) {
        // Because the service is created inside the method, each call can target a different
        // baseUrl.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        manager.updateResource(req).enqueue(new Callback<UpdateResourceResp>() {
            @Override
            public void onResponse(Call<UpdateResourceResp> call, Response<UpdateResourceResp> response) {
                // Only status 200 is a success. Other statuses call the failed callback without
                // reading the error body.
                if (response.code() == 200) {
                    listener.updateResourceCompleted(response.body());
                } else {
                    listener.updateResourceFailed();
                }
            }

            @Override
            public void onFailure(Call<UpdateResourceResp> call, Throwable t) {
                listener.updateResourceFailed();
            }
        });
    }
}
