/*
 * Publishes a commissioned manuscript request by posting the caller's string map through
 * publishAppointmanuscript. The outcome goes to a PublishListener: publishSuccess receives the
 * result body, and publishFail carries no detail. The request is enqueued, so publish returns
 * before either callback runs.
 */
package com.dy.vertiness.tonglian.ui.detail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.tonglian.http.TonglianApiInterf;
import com.dy.vertiness.tonglian.http.TonglianInterceptor;
import com.dy.vertiness.tonglian.ui.detail.listener.PublishListener;
import com.dy.vertiness.tonglian.util.TLDataUtil;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发布约稿
 */
public class PublishApi {

    private PublishListener listener;

    public PublishApi(PublishListener listener) {
        this.listener = listener;
    }

    public void publish(HashMap<String,String> params){
        NetClient.getInstance()
                .initLocationManager(TonglianApiInterf.class,new TonglianInterceptor(), TLDataUtil.getBaseUrl())
                .publishAppointmanuscript(params)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // Publishing counts as done only with HTTP 200, a parsed body and a true
                        // status. A 200 response with status false still ends in publishFail.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()){
                            listener.publishSuccess(response.body());
                        }else {
                            listener.publishFail();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        listener.publishFail();
                    }
                });
    }


}
