/*
 * Asks the server asynchronously whether a review strategy exists for a combination and an
 * account, and hands the outcome to a listener. A response counts as success only with HTTP 200, a
 * non-null body and a true status. Every other outcome, including transport errors, reaches
 * censorStrategyFail with a message.
 */
package com.dy.vertiness.weixingao.ui.combination.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.weixingao.http.WeixinApiInterf;
import com.dy.vertiness.weixingao.ui.combination.info.WeixinCombinationCensorStrategyInfo;
import com.dy.vertiness.weixingao.ui.combination.listener.WeixinCombinationCensorStrategyLinstener;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeixinCombinationCensorStrategyApi {
    /**
     * May be null; every callback checks it first, so with no listener the request still runs and
     * its result is dropped.
     */
    private WeixinCombinationCensorStrategyLinstener listener;

    public WeixinCombinationCensorStrategyApi(WeixinCombinationCensorStrategyLinstener listener) {
        this.listener = listener;
    }

    public  void censorStrategyExist(String ctGuid,String accountGuid){
        // A new service proxy is obtained on each call, with VertinessHeader2 headers and the URL
        // from WeixinDataUtil.getBaseUrl().
        WeixinApiInterf weixinApiInterf = NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader2(), WeixinDataUtil.getBaseUrl());
        weixinApiInterf.censorStrategyExist(ctGuid,accountGuid)
                .enqueue(new Callback<WeixinCombinationCensorStrategyInfo>() {
                    @Override
                    public void onResponse(Call<WeixinCombinationCensorStrategyInfo> call, Response<WeixinCombinationCensorStrategyInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                listener.censorStrategySuccess(response.body());
                            }
                        } else {
                            if (listener != null) {
                                // The server's msg is preferred. With no body, as for a non-2xx
                                // reply such as 500, or with an empty msg, the fixed fallback text
                                // is sent instead.
                                listener.censorStrategyFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "获取审核策略失败！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<WeixinCombinationCensorStrategyInfo> call, Throwable t) {
                        // Timeouts and refused connections get a fixed network-interrupted
                        // message; any other throwable passes t.getMessage() through, which may be
                        // null.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (listener != null) {
                                listener.censorStrategyFail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                listener.censorStrategyFail(t.getMessage());
                            }
                        }
                    }
                });
    }
}
