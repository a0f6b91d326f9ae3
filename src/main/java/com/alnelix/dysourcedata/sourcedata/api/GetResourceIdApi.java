/*
 * Looks up a resource id from a GetResourceIdReq and reports it to the listener given at
 * construction. fullName and name are not sent to the server. They are held by the callback and
 * returned with the reply, so the listener can match the answer to the request that asked for it.
 */
package com.alnelix.dysourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.sourcedata.listener.GetResourceIdListener;
import com.alnelix.dysourcedata.sourcedata.model.GetResourceIdReq;
import com.alnelix.dysourcedata.sourcedata.model.GetResourceIdResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetResourceIdApi {

    public GetResourceIdListener listener;
    public ApiInterface manager;

    public GetResourceIdApi(GetResourceIdListener listener) {
        this.listener = listener;
    }

    public void getResourceId(String fullName, String name, GetResourceIdReq getResourceIdReq, String url) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class,
                new HeaderInterceptor(), url);
        // Only the request object goes over the network; fullName and name stay local.
        Call<GetResourceIdResp> call = manager.getResourceId(getResourceIdReq);
        call.enqueue(new Callback<GetResourceIdResp>() {
            @Override
            public void onResponse(Call<GetResourceIdResp> call, Response<GetResourceIdResp> response) {
                // Status 200 passes both names and the body on; any other status, or a transport
                // error, calls getResourceIdFailed without them.
                if (response.code() == 200) {
                    listener.getResourceIdCompleted(fullName, name, response.body());
                } else {
                    listener.getResourceIdFailed();
                }
            }

            @Override
            public void onFailure(Call<GetResourceIdResp> call, Throwable t) {
                listener.getResourceIdFailed();
            }
        });
    }
}
