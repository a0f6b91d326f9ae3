/*
 * Binds a user against a QR code id and reports to a UserBindingListener. userBinding gets an
 * ApiInterface from NetClient's user manager and enqueues userBinding with the qrcodeId and the
 * request body. HTTP 200 goes to userBindingCompleted with the body cast to UserBindingResp. Other
 * statuses and transport failures both go to userBindingFailed, which receives no detail about the
 * cause.
 */
package com.sytenex.app.ui.Login.Api;

import com.alnelix.bizbase.net.NetClient;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.Login.Model.UserBindingReq;
import com.sytenex.app.ui.Login.Model.UserBindingResp;
import com.sytenex.app.ui.Login.Presenter.UserBindingListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserBindingApi {



    public ApiInterface manager;

    private UserBindingListener listener;

    public UserBindingApi(UserBindingListener listener){
        this.listener = listener;
    }


    public void userBinding(String qrcodeId,UserBindingReq userBindingReq){
        manager = NetClient.getInstance().initUserManager(ApiInterface.class);
        Call<UserBindingResp>call = manager.userBinding(qrcodeId,userBindingReq);
        call.enqueue(new Callback<UserBindingResp>(){

            @Override
            public void onResponse(Call call, Response response) {
                if(response.code() == 200){
                    listener.userBindingCompleted((UserBindingResp) response.body());
                }else{
                    listener.userBindingFailed();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                t.printStackTrace();
                listener.userBindingFailed();
            }
        });

    }
}
