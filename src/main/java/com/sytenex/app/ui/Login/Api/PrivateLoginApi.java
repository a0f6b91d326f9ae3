/*
 * Performs the private login request and reports back to a PrivateLoginListener. login gets an
 * ApiInterface from NetClient's initCreLoginManager and enqueues privateLogin with the request. On
 * HTTP 200 it passes the caller's type string, unchanged, together with the parsed body to
 * requestPrivateLoginCompleted. Any other status or a transport failure calls
 * requestPrivateLoginFailed.
 */
package com.sytenex.app.ui.Login.Api;

import com.alnelix.bizbase.net.NetClient;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.Login.Model.PrivateLoginReq;
import com.sytenex.app.ui.Login.Model.PrivateLoginResp;
import com.sytenex.app.ui.Login.Presenter.PrivateLoginListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateLoginApi {



    public ApiInterface manager;

    private PrivateLoginListener loginListener;

    public PrivateLoginApi(PrivateLoginListener loginListener){
        this.loginListener = loginListener;
    }

    /**
     * type is never sent to the server; it is only captured by the callback and echoed back to the
     * listener on success.
     */
    public void login(String type, PrivateLoginReq loginReq){
        manager = NetClient.getInstance().initCreLoginManager(ApiInterface.class);
        Call<PrivateLoginResp> call = manager.privateLogin(loginReq);
        call.enqueue(new Callback<PrivateLoginResp>() {
            @Override
            public void onResponse(Call<PrivateLoginResp> call, Response<PrivateLoginResp> response) {
                if(response.code() == 200){
                    loginListener.requestPrivateLoginCompleted(type,response.body());
                }else{
                    loginListener.requestPrivateLoginFailed();
                }
            }

            @Override
            public void onFailure(Call<PrivateLoginResp> call, Throwable t) {
                t.printStackTrace();
                loginListener.requestPrivateLoginFailed();
            }
        });
    }
}
