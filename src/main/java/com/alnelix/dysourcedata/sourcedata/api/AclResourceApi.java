/*
 * Sends a resource permission request asynchronously and reports the outcome to the listener given
 * to the constructor. Each call builds a new ApiInterface for the given base URL with a new
 * HeaderInterceptor, stores it in manager, and enqueues the request, after which one of the two
 * listener methods runs.
 */
package com.alnelix.dysourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.sourcedata.listener.AclResourceListener;
import com.alnelix.dysourcedata.sourcedata.model.AclResourceReq;
import com.alnelix.dysourcedata.sourcedata.model.AclResourceResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用于获取资源权限
 */
public class AclResourceApi {
    public AclResourceListener listener;
    public ApiInterface manager;

    public AclResourceApi(AclResourceListener listener) {
        this.listener = listener;
    }

    public void aclResource(AclResourceReq req, String baseUrl) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class,
                new HeaderInterceptor(), baseUrl);

        Call<AclResourceResp> call = manager.aclResource(req);

        call.enqueue(new Callback<AclResourceResp>() {
            @Override
            public void onResponse(Call<AclResourceResp> call, Response<AclResourceResp> response) {
                // Only status 200 counts as success, so a 201 or 204 goes to aclResourceFailed
                // just like a 404 or 500; onFailure covers requests that end without a delivered
                // response, such as network errors.
                if (response.code()==200){
                    listener.aclResourceCompleted(response.body());
                }else {
                    listener.aclResourceFailed();
                }
            }

            @Override
            public void onFailure(Call<AclResourceResp> call, Throwable t) {
                listener.aclResourceFailed();
            }
        });
    }
}
