/*
 * Loads the audit strategy for a task guid and reports either the parsed strategy info or a
 * message through the listener. A null guid is rejected before any request is made. A reply counts
 * as success only with HTTP 200, a parsed body and a true status flag. Other replies pass on the
 * server's msg or a default text, and transport errors are split into connectivity problems and
 * other exceptions.
 */
package com.dy.vertiness.newspaper.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.newspaper.http.NewspaperApiInterf;
import com.dy.vertiness.newspaper.ui.modify.info.NewspaperCensorStrategyInfo;
import com.dy.vertiness.newspaper.ui.modify.listener.NewspaperCensorStrategyListener;
import com.dy.vertiness.newspaper.util.NewspaperDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewspaperCensorStrategyApi {

    private NewspaperCensorStrategyListener listener;

    public NewspaperCensorStrategyApi(NewspaperCensorStrategyListener listener){
        this.listener = listener;
    }
    /**
     * 根据taskGuid获取审核策略
     */
    public void censorStrategy(String taskGuid){
        // Failing early keeps a null guid out of the request and still gives the caller its
        // failure callback; an empty string is not caught here.
        if(taskGuid == null){
            if(listener != null){
                listener.getCensorStrategyFail("获取审核策略失败！");
            }
            return;
        }
        NetClient.getInstance().initLocationManager(
                NewspaperApiInterf.class,
                new VertinessHeader2(),
                NewspaperDataUtil.getBaseUrl()
        ).censorStrategyExist(taskGuid).enqueue(new Callback<NewspaperCensorStrategyInfo>() {
            @Override
            public void onResponse(Call<NewspaperCensorStrategyInfo> call, Response<NewspaperCensorStrategyInfo> response) {
                // All three checks are needed: a 200 reply can still carry status false, and the
                // body is null for non-2xx replies.
                if(response.code() == 200 && response.body() != null && response.body().isStatus()){
                    if(listener != null){
                        listener.getCensorStrategySuccess(response.body());
                    }
                }else{
                    if(listener != null){
                        // Falls back to the fixed text when there is no body or its msg is null or
                        // empty, as with a 500 reply that has no body.
                        listener.getCensorStrategyFail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "获取审核策略失败！" : response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<NewspaperCensorStrategyInfo> call, Throwable t) {
                // Timeouts and refused connections get a fixed network message; any other
                // exception passes its own message.
                if(t instanceof SocketTimeoutException || t instanceof ConnectException){
                    if (listener != null) {
                        listener.getCensorStrategyFail("网络中断,请检查您的网络状态");
                    }
                }else{
                    if(listener != null){
                        // getMessage() may return null, so the failure reason the listener
                        // receives can be null.
                        listener.getCensorStrategyFail(t.getMessage());
                    }
                }
            }
        });
    }
}
