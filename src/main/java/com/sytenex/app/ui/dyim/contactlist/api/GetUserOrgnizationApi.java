/*
 * Retrieves organization data for a user, identified by userId and org_code, and delivers the
 * answer to a GetUserOrgnizationListener. A call to getUserOrgnization points a new ApiInterface
 * at platUrl, then enqueues the request so the result arrives on a Retrofit callback. HTTP 200
 * leads to getUserOrgnizationCompleted with the body, and any other code or a failed call leads to
 * getUserOrgnizationFailed.
 */
package com.sytenex.app.ui.dyim.contactlist.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.dyim.contactlist.domain.GetUserOrgnizationResp;
import com.sytenex.app.ui.dyim.contactlist.presenter.GetUserOrgnizationListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetUserOrgnizationApi {
    public GetUserOrgnizationListener listener;
    public ApiInterface manager;
    public GetUserOrgnizationApi(GetUserOrgnizationListener listener){
        this.listener = listener;
    }

    public void getUserOrgnization(String userId,String org_code,String platUrl) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(),platUrl);
        // The trailing argument is always the constant 1 supplied by this method.
        Call<GetUserOrgnizationResp> data = manager.getUserOrgnization(userId,org_code,1);
        data.enqueue(new Callback<GetUserOrgnizationResp>() {
            @Override
            public void onResponse(Call<GetUserOrgnizationResp> call, Response<GetUserOrgnizationResp> response) {
                if(response.code() == 200){
                    listener.getUserOrgnizationCompleted(response.body());
                }else {
                    listener.getUserOrgnizationFailed();
                }
            }

            @Override
            public void onFailure(Call<GetUserOrgnizationResp> call, Throwable t) {
                listener.getUserOrgnizationFailed();
            }
        });
    }
}
