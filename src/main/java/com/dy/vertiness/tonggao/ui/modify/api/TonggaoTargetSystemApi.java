/*
 * Fetches target-system information for manuscripts from the server and hands the parsed result or
 * a failure message to a TonggaoTargetSystemListener. getTargetSystem passes requestType and
 * tenanId unchanged as the two arguments of getReleaseTargetSystemArr, enqueues the call and
 * returns at once. The Callback later makes exactly one listener call: targetSystemSuccess with
 * the body, or targetSystemFail with a message. A null listener is allowed; the request still runs
 * and its result is dropped.
 */
package com.dy.vertiness.tonggao.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.tonggao.http.TonggaoApiInterf;
import com.dy.vertiness.tonggao.ui.modify.info.TonggaoTargetSystemInfo;
import com.dy.vertiness.tonggao.ui.modify.listener.TonggaoTargetSystemListener;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


public class TonggaoTargetSystemApi {
    private TonggaoTargetSystemListener listener;

    public TonggaoTargetSystemApi(TonggaoTargetSystemListener listener){
        this.listener = listener;
    }

    public void getTargetSystem(String requestType,String tenanId){
        // A service is built through the shared NetClient on each call, with a new
        // VertinessHeader2 and the base URL from TonggaoDataUtil.
        TonggaoApiInterf api = NetClient.getInstance().initLocationManager(TonggaoApiInterf.class, new VertinessHeader2(), TonggaoDataUtil.getBaseUrl());
        Call<TonggaoTargetSystemInfo> targetSystemCall = api.getReleaseTargetSystemArr(requestType,tenanId);
        targetSystemCall.enqueue(new Callback<TonggaoTargetSystemInfo>() {
            @Override
            public void onResponse(Call<TonggaoTargetSystemInfo> call, Response<TonggaoTargetSystemInfo> response) {
                // Only HTTP 200 with a parsed body whose status flag is true counts as success. A
                // 200 with no body or status false is reported as a failure.
                if (response.code() == 200){
                    if (response.body() != null && response.body().isStatus()){
                        if (listener != null) {
                            listener.targetSystemSuccess(response.body());
                        }
                    }else {
                        if (listener != null) {
                            String msg = "获取通稿目标系统信息失败！";
                            // The fixed default message is kept unless the body carries a
                            // non-empty message of its own.
                            if (response.body() != null && !TextUtils.isEmpty(response.body().getMsg())){
                                msg = response.body().getMsg();
                            }
                            listener.targetSystemFail(msg);
                        }
                    }
                }else {
                    // Every non-200 code, other 2xx codes included, is treated as failure with the
                    // same message rule as above.
                    if (listener != null) {
                        String msg = "获取通稿目标系统信息失败！";
                        if (response.body() != null && !TextUtils.isEmpty(response.body().getMsg())){
                            msg = response.body().getMsg();
                        }
                        listener.targetSystemFail(msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<TonggaoTargetSystemInfo> call, Throwable t) {
                // Timeouts and refused connections map to one fixed network message; other
                // throwables forward their own message.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.targetSystemFail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.targetSystemFail(t.getMessage());
                    }
                }
            }
        });
    }
}
