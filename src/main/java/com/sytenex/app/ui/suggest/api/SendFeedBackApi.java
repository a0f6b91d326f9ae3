/*
 * Sends a feedback request and reports the outcome to the listener given at construction. Each
 * call builds a fresh ApiInterface through NetClient for the passed url with a HeaderInterceptor,
 * then enqueues the request, so the result arrives later through the Retrofit callback.
 */
package com.sytenex.app.ui.suggest.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.suggest.model.SendFeedBackReq;
import com.sytenex.app.ui.suggest.model.SendFeedBackResp;
import com.sytenex.app.ui.suggest.presenter.SendFeedBackListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendFeedBackApi {
    public SendFeedBackListener listener;
    public ApiInterface manager;

    public SendFeedBackApi(SendFeedBackListener listener) {
        this.listener = listener;
    }

    public void sendFeedBack(SendFeedBackReq model,String url) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(),url);
        manager.sendFeedBack(model).enqueue(new Callback<SendFeedBackResp>() {
            @Override
            public void onResponse(Call<SendFeedBackResp> call, Response<SendFeedBackResp> response) {
                // Only status 200 counts as success and hands the parsed body on; every other
                // status, like a network failure in onFailure, reaches sendFeedBackFailed with no
                // detail.
                if (response.code() == 200) {
                    listener.sendFeedBackCompleted(response.body());
                } else {
                    listener.sendFeedBackFailed();
                }
            }

            @Override
            public void onFailure(Call<SendFeedBackResp> call, Throwable t) {
                listener.sendFeedBackFailed();
            }
        });
    }
}
