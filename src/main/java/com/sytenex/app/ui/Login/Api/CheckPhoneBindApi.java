/*
 * Asks the server to validate a phone binding and passes the result to a CheckPhoneBindListener.
 * validate gets an ApiInterface from NetClient's user manager and enqueues the call, and HTTP 200
 * delivers the body to checkPhoneBindCompleted. Any other status tries to turn the error body into
 * an ErrorBodyResp for the one-argument checkPhoneBindFailed. When that parse cannot be done, or
 * the request never completes, the no-argument checkPhoneBindFailed is called instead.
 */
package com.sytenex.app.ui.Login.Api;

import com.alnelix.bizbase.net.NetClient;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.Login.Model.CheckPhoneBindReq;
import com.sytenex.app.ui.Login.Model.CheckPhoneBindResp;
import com.sytenex.app.ui.Login.Model.ErrorBodyResp;
import com.sytenex.app.ui.Login.Presenter.CheckPhoneBindListener;
import com.google.gson.Gson;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckPhoneBindApi {



    public ApiInterface manager;

    private CheckPhoneBindListener listener;

    public CheckPhoneBindApi(CheckPhoneBindListener listener){
        this.listener = listener;
    }

    public void validate(CheckPhoneBindReq checkPhoneBindReq){
        manager = NetClient.getInstance().initUserManager(ApiInterface.class);
        Call<CheckPhoneBindResp> call = manager.validate(checkPhoneBindReq);
        call.enqueue(new Callback<CheckPhoneBindResp>(){


            @Override
            public void onResponse(Call<CheckPhoneBindResp> call, Response<CheckPhoneBindResp> response) {
                if(response.code() == 200){
                    listener.checkPhoneBindCompleted(response.body());
                }else{
                    // Parse the server's error body so the listener can show its message
                    try {
                        Gson gson = new Gson();
                        // The error body is read as a stream that can be consumed only once. A
                        // null errorBody or malformed JSON throws a RuntimeException and lands in
                        // the catch. An empty body makes Gson return null, which is passed on
                        // unchanged.
                        ErrorBodyResp error = gson.fromJson(response.errorBody().string(),ErrorBodyResp.class);
                        listener.checkPhoneBindFailed(error);
                    } catch (IOException | RuntimeException e) {
                        listener.checkPhoneBindFailed();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckPhoneBindResp> call, Throwable t) {
                t.printStackTrace();
                listener.checkPhoneBindFailed();
            }
        });
    }
}
