/*
 * Asks the service at the given URL for a resource ID and passes the typed response, or a failure,
 * to the listener. The Retrofit interface converts the response body itself, so no parsing happens
 * in this class.
 */
package com.alnelix.sourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.sourcedata.api.ApiInterface;
import com.alnelix.sourcedata.sourcedata.listener.GetResourceIdListener;
import com.alnelix.sourcedata.sourcedata.model.GetResourceIdReq;
import com.alnelix.sourcedata.sourcedata.model.GetResourceIdResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 获取资源ID
 */
public class GetResourceIdApi {

    public ApiInterface manager;
    public GetResourceIdListener listener;

    public GetResourceIdApi(GetResourceIdListener listener) {
        this.listener = listener;
    }

    /**
     * fullName and name are not sent to the server. They are captured and returned unchanged
     * alongside the response body.
     */
    public void getResourceId(final String fullName, final String name,GetResourceIdReq body,String url) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class,new HeaderInterceptor(),url);
        manager.getResourceId(body).enqueue(new Callback<GetResourceIdResp>() {

            @Override
            public void onResponse(Call<GetResourceIdResp> call, Response<GetResourceIdResp> response) {
                // Any code other than 200, including other 2xx codes, reports failure without a
                // body.
                if (response.code() == 200) {

                    listener.getResourceIdCompleted(fullName,name,response.body());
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
