/*
 * Fetches the authorization list for an account and hands the result to the listener fixed at
 * construction. getAuthList rebuilds the ApiInterface from the given token on every call, sends
 * the account with the constant "CLOUD", and queues the request. Exactly one of the listener's
 * completed or failed methods then runs.
 */
package com.sytenex.app.ui.resourcemap.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.resourcemap.listener.GetAuthListListener;
import com.sytenex.app.ui.resourcemap.model.GetAuthListResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAuthListApi {

    private GetAuthListListener listener;

    /**
     * Overwritten by every getAuthList call, so it holds the client built with the most recent
     * token.
     */
    public ApiInterface manager;

    public GetAuthListApi(GetAuthListListener listener) {
        this.listener = listener;
    }

    public void getAuthList(String account, String appToken){
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), appToken);
        manager.getAuthList(account,"CLOUD").enqueue(new Callback<GetAuthListResp>() {
            @Override
            public void onResponse(Call<GetAuthListResp> call, Response<GetAuthListResp> response) {
                if (response.code() == 200) {
                    listener.getAuthListCompleted(response.body());
                } else {
                    listener.getAuthListFailed();

                }
            }

            @Override
            public void onFailure(Call<GetAuthListResp> call, Throwable t) {
                // Network and conversion errors bring no body, so they end in the same failed
                // callback as a non-200 status, after the stack trace is printed.
                t.printStackTrace();
                listener.getAuthListFailed();
            }
        });
    }
}
