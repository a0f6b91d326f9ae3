/*
 * Fetches appointment manuscript details asynchronously with the caller's parameters and passes
 * the parsed body to the listener. Success requires HTTP 200, a non-null body and a true status in
 * that body. Any other response, and any transport failure, calls the fail callback, which carries
 * no reason. Each request builds its client through NetClient with TonglianInterceptor and the
 * base URL from TLDataUtil.
 */
package com.dy.vertiness.tonglian.ui.create.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.tonglian.http.TonglianApiInterf;
import com.dy.vertiness.tonglian.http.TonglianInterceptor;
import com.dy.vertiness.tonglian.ui.create.info.DetailAppointmanuscriptInfo;
import com.dy.vertiness.tonglian.ui.create.listener.DetailAppointmanuscriptListener;
import com.dy.vertiness.tonglian.util.TLDataUtil;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailAppointmanuscriptApi {

    /**
     * Called from both callbacks without a null check, so it must be set before the request
     * completes.
     */
    public DetailAppointmanuscriptListener listener;

    public DetailAppointmanuscriptApi(DetailAppointmanuscriptListener listener) {
        this.listener = listener;
    }

    public void detailAppointmanuscript(HashMap<String,String> params) {
        NetClient.getInstance().initLocationManager
                (TonglianApiInterf.class,new TonglianInterceptor(), TLDataUtil.getBaseUrl())
                .detailAppointmanuscript(params).enqueue(new Callback<DetailAppointmanuscriptInfo>() {
            @Override
            public void onResponse(Call<DetailAppointmanuscriptInfo> call, Response<DetailAppointmanuscriptInfo> response) {
                // Retrofit gives a null body for non-2xx responses, so the null check matters
                // mainly for a 200 that has an empty body.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()){
                    listener.detailAppointmanuscriptSuccess(response.body());
                }else {
                    listener.detailAppointmanuscriptFail();
                }
            }

            @Override
            public void onFailure(Call<DetailAppointmanuscriptInfo> call, Throwable t) {
                // Timeouts and connection errors reach the same callback as a rejected response,
                // so the caller cannot tell them apart.
                listener.detailAppointmanuscriptFail();
            }
        });
    }

}
