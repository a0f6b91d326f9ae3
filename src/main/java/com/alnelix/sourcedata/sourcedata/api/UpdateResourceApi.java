/*
 * Sends a resource update to the service at the given URL and reports the typed
 * UpdateResourceResp, or a failure, to the listener. Unlike the folder variant, it lets the
 * Retrofit interface convert the body, so no JSON errors are caught here and nothing extra is
 * echoed back.
 */
package com.alnelix.sourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.sourcedata.api.ApiInterface;
import com.alnelix.sourcedata.sourcedata.listener.UpdateResourceListener;
import com.alnelix.sourcedata.sourcedata.model.UpdateResourceReq;
import com.alnelix.sourcedata.sourcedata.model.UpdateResourceResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateResourceApi {

    public ApiInterface manager;
    public UpdateResourceListener listener;

    public UpdateResourceApi(UpdateResourceListener listener) {
        this.listener = listener;
    }

    public void updateResource(UpdateResourceReq body, String url) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class,new HeaderInterceptor(),url);
        manager.updateResource(body).enqueue(new Callback<UpdateResourceResp>() {

            @Override
            public void onResponse(Call<UpdateResourceResp> call, Response<UpdateResourceResp> response) {
                // Only code 200 counts as success, and the body is passed on without checking its
                // content.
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
