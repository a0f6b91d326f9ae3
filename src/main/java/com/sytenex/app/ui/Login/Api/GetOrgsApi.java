/*
 * Fetches organisation data for an orgId from the url supplied by the caller and hands it to a
 * GetOrgsListener. getOrgs builds an ApiInterface through NetClient's initLocationManager with a
 * new HeaderInterceptor and that url. It then enqueues getOrgs with two fixed "1" arguments. HTTP
 * 200 goes to getOrgsCompleted, and every other status or transport failure goes to getOrgsFailed.
 */
package com.sytenex.app.ui.Login.Api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.Login.Model.GetOrgsResp;
import com.sytenex.app.ui.Login.Presenter.GetOrgsListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetOrgsApi {



    public ApiInterface manager;

    private GetOrgsListener loginListener;

    public GetOrgsApi(GetOrgsListener loginListener){
        this.loginListener = loginListener;
    }


    public void getOrgs(String orgId, String url){
        // A new interceptor and interface are built on each call, so every request uses whatever
        // url that call received rather than an earlier one.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class,new HeaderInterceptor(),url);
        Call<GetOrgsResp> call = manager.getOrgs(orgId,"1","1");
        call.enqueue(new Callback<GetOrgsResp>(){

            @Override
            public void onResponse(Call<GetOrgsResp> call, Response<GetOrgsResp> response) {
                if(response.code() == 200){
                    loginListener.getOrgsCompleted(response.body());
                }else{
                    loginListener.getOrgsFailed();
                }
            }

            @Override
            public void onFailure(Call<GetOrgsResp> call, Throwable t) {
                t.printStackTrace();
                loginListener.getOrgsFailed();
            }
        });
    }
}
