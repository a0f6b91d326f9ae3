/*
 * Fetches a released manuscript's details by guid and reports either the parsed detail or a
 * failure message to the listener. Success needs HTTP 200, a parsed body and a true status flag.
 * Anything else becomes a failure carrying the server's msg, or a default text when msg is empty.
 * Transport errors from timeouts or refused connections get a fixed network message, others their
 * exception text.
 */
package com.dy.vertiness.newspaper.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.newspaper.http.NewspaperApiInterf;
import com.dy.vertiness.newspaper.ui.modify.info.NewspaperDetailInfo;
import com.dy.vertiness.newspaper.ui.modify.listener.NewspaperDetailListener;
import com.dy.vertiness.newspaper.util.NewspaperDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewspaperDetailApi {
    private NewspaperDetailListener listener;
    public  NewspaperDetailApi(NewspaperDetailListener listener){
        this.listener = listener;
    }

    public void detail(String manuscriptGuid) {
        NetClient.getInstance()
                .initLocationManager(NewspaperApiInterf.class,
                        new VertinessHeader2(),
                        NewspaperDataUtil.getBaseUrl())
                .getReleaseManuscriptByGuid(manuscriptGuid).enqueue(new Callback<NewspaperDetailInfo>() {
            @Override
            public void onResponse(Call<NewspaperDetailInfo> call, Response<NewspaperDetailInfo> response) {
                // A 200 reply whose body has status false still goes to detailFrail, carrying the
                // body's msg when it has one.
                if(response.code() == 200 && response.body() != null && response.body().isStatus()){
                    if(listener != null){
                        listener.detailSuccess(response.body());
                    }
                }else{
                    if(listener != null){
                        // A null body or an empty msg, for example a 404 with no body, yields the
                        // fixed default text instead.
                        listener.detailFrail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "获取稿件详情失败！" : response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<NewspaperDetailInfo> call, Throwable t) {
                if(t instanceof SocketTimeoutException || t instanceof ConnectException){
                    if (listener != null) {
                        listener.detailFrail("网络中断,请检查您的网络状态");
                    }
                }else{
                    if(listener != null){
                        // The exception text can be null, so the listener may receive a null
                        // reason here.
                        listener.detailFrail(t.getMessage());
                    }
                }
            }
        });
    }
}
