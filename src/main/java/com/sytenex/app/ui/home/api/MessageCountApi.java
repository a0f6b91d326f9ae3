package com.sytenex.app.ui.home.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.home.model.MessageCountReq;
import com.sytenex.app.ui.home.model.MessageCountResp;
import com.sytenex.app.ui.home.presenter.MessageCountListener;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageCountApi {

    private MessageCountListener listener;

    public MessageCountApi(MessageCountListener listener){
        this.listener = listener;
    }

    public void count(MessageCountReq req,String balanceCountUrl,String token,String timeStamp){
        NetClient.getInstance().initLocationManager(ApiInterface.class,new HeaderInterceptor(),balanceCountUrl)
                .count(req,token,timeStamp).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code()==200&&response.body()!=null) {
                    try {
                        MessageCountResp resp = new Gson().fromJson(response.body(), MessageCountResp.class);
                        listener.messageCountSuccess(resp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    listener.messageCountFail();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                listener.messageCountFail();
            }
        });

    }
}
