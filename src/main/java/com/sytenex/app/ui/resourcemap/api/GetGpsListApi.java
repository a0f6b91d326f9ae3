/*
 * Loads the GPS list for an account and delivers it to the listener held since construction.
 * getGpsList makes a new ApiInterface from the token each time and sends the account with the
 * constant "CLOUD". The request runs asynchronously and ends in one completed or failed callback.
 */
package com.sytenex.app.ui.resourcemap.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.resourcemap.listener.GetGpsListListener;
import com.sytenex.app.ui.resourcemap.model.GetGpsListResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetGpsListApi {

    private GetGpsListListener listener;

    public ApiInterface manager;

    public GetGpsListApi(GetGpsListListener listener) {
        this.listener = listener;
    }

    public void getGpsList(String account, String appToken){
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), appToken);
        // This is the same account-plus-"CLOUD" argument pair that GetAuthListApi sends.
        manager.getGpsList(account,"CLOUD").enqueue(new Callback<GetGpsListResp>() {
            @Override
            public void onResponse(Call<GetGpsListResp> call, Response<GetGpsListResp> response) {
                // Any status other than 200 is reported as failure, and the error body is not
                // read.
                if (response.code() == 200) {
                    listener.getGpsListCompleted(response.body());
                } else {
                    listener.getGpsListFailed();

                }
            }

            @Override
            public void onFailure(Call<GetGpsListResp> call, Throwable t) {
                t.printStackTrace();
                listener.getGpsListFailed();
            }
        });
    }
}
