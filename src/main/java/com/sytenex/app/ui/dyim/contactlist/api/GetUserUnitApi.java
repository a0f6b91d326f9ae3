/*
 * Requests unit data for a user within an organization code and reports back through a
 * GetUserUnitListener. getUserUnit initializes the ApiInterface for the supplied platform URL and
 * queues the request. On the callback it calls getUserUnitCompleted with the body when the status
 * equals 200, and getUserUnitFailed in every other case, including a network error.
 */
package com.sytenex.app.ui.dyim.contactlist.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.dyim.contactlist.domain.GetUserUnitResp;
import com.sytenex.app.ui.dyim.contactlist.presenter.GetUserUnitListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetUserUnitApi {
    public GetUserUnitListener listener;
    public ApiInterface manager;

    public GetUserUnitApi(GetUserUnitListener listener){
        this.listener = listener;
    }

    public void getUserUnit(String userId,String org_code,String platUrl){
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(),platUrl);

        // The last argument is fixed at -1 here rather than taken from the caller.
        Call<GetUserUnitResp> data = manager.getUserUnit(userId,org_code,-1);
        data.enqueue(new Callback<GetUserUnitResp>() {
            @Override
            public void onResponse(Call<GetUserUnitResp> call, Response<GetUserUnitResp> response) {
                if(response.code() == 200){
                    listener.getUserUnitCompleted(response.body());
                }else {
                    listener.getUserUnitFailed();
                }
            }

            @Override
            public void onFailure(Call<GetUserUnitResp> call, Throwable t) {
                listener.getUserUnitFailed();
            }
        });
    }
}
