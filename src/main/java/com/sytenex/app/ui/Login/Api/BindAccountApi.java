/*
 * Sends a user-binding-accounts request asynchronously and reports the outcome to the
 * BindAccountListener given at construction. bindAccount gets an ApiInterface from NetClient's
 * user manager and enqueues the call. HTTP 200 goes to bindAccountCompleted, while any other
 * status or a transport failure ends in bindAccountFailed.
 */
package com.sytenex.app.ui.Login.Api;

import com.alnelix.bizbase.net.NetClient;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.Login.Presenter.BindAccountListener;
import com.sytenex.app.ui.Login.Presenter.UserBindingAccountsReq;
import com.sytenex.app.ui.Login.Presenter.UserBindingAccountsResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindAccountApi {



    /**
     * Replaced with a freshly obtained interface on every bindAccount call.
     */
    public ApiInterface manager;

    private BindAccountListener loginListener;

    public BindAccountApi(BindAccountListener loginListener){
        this.loginListener = loginListener;
    }


    public void bindAccount(UserBindingAccountsReq userBindingReq){
        manager = NetClient.getInstance().initUserManager(ApiInterface.class);
        Call<UserBindingAccountsResp>call = manager.userBindingAccounts(userBindingReq);
        call.enqueue(new Callback<UserBindingAccountsResp>(){

            @Override
            public void onResponse(Call call, Response response) {
                // Only exactly 200 counts as success, so a 201 or 204 also goes to
                // bindAccountFailed.
                if(response.code() == 200){
                    loginListener.bindAccountCompleted((UserBindingAccountsResp) response.body());
                }else{
                    loginListener.bindAccountFailed();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                t.printStackTrace();
                loginListener.bindAccountFailed();
            }
        });
    }


}
