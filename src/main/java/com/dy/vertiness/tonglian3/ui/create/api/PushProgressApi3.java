/*
 * Fetches the workflow progress nodes of one manuscript by id with an asynchronous Retrofit call,
 * using a TonglianApiInterf3 endpoint object obtained through NetClient with a new
 * TonglianInterceptor3 and the TLDataUtil3 base URL. The listener is called only when the response
 * is HTTP 200 with a body whose status flag is true, and it receives the whole PushProgressInfo3
 * body.
 */
package com.dy.vertiness.tonglian3.ui.create.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.tonglian3.http.TonglianApiInterf3;
import com.dy.vertiness.tonglian3.http.TonglianInterceptor3;
import com.dy.vertiness.tonglian3.ui.create.info.PushProgressInfo3;
import com.dy.vertiness.tonglian3.ui.create.listener.PushProgressListener3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 添加描述：待选发稿发稿流程接口请求结果
 */
public class PushProgressApi3 {

    private PushProgressListener3 mListener;

    /**
     * The listener is called directly in the callback, so it must be non-null.
     */
    public PushProgressApi3(PushProgressListener3 listener){
        this.mListener = listener;
    }


    /**
     * 根据稿件guid获取稿件流程节点消息
     * @param guid
     */
    public void detail(long guid){
        TonglianApiInterf3 apiInterf3 = NetClient.getInstance().initLocationManager(TonglianApiInterf3.class,new TonglianInterceptor3(), TLDataUtil3.getBaseUrl());
        // The guid is sent as a single long, not wrapped in an array.
        apiInterf3.pushProgress(guid).enqueue(new Callback<PushProgressInfo3>() {
            @Override
            public void onResponse(Call<PushProgressInfo3> call, Response<PushProgressInfo3> response) {
                // In every other case, including other HTTP codes, a false status or a network
                // error, the listener is not called.
                if(response.code() == 200 && response.body() != null && response.body().isStatus()){//接口请求成功
                    mListener.pushProgressSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<PushProgressInfo3> call, Throwable t) {

            }
        });
    }

}
