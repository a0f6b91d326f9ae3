/*
 * Loads the censor strategy for a user and reports either the parsed WeixinCensorStrategyInfo or
 * an error message to a WeixinCensorStrategyListener. A null userId fails at once without any
 * request. Otherwise the call is enqueued through a WeixinApiInterf client, and exactly one
 * listener method runs per answer when the listener is set.
 */
package com.dy.vertiness.weixingao.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.weixingao.http.WeixinApiInterf;
import com.dy.vertiness.weixingao.ui.modify.info.WeixinCensorStrategyInfo;
import com.dy.vertiness.weixingao.ui.modify.listener.WeixinCensorStrategyListener;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeixinCensorStrategyApi {

    private WeixinCensorStrategyListener listener;

    public WeixinCensorStrategyApi(WeixinCensorStrategyListener listener) {
        this.listener = listener;
    }

    public void censorStrategy(String userId) {
        // A null id goes through the same failure callback and fixed message as a failed reply, so
        // callers handle a single path. An empty string is not caught here and is sent to the
        // server.
        if (userId == null) {
            if (listener != null) {
                listener.getCensorStrategyFail("获取审核策略失败！");
            }
            return;
        }
        NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader2(), WeixinDataUtil.getBaseUrl())
                .censorStrategyExist(userId)
                .enqueue(new Callback<WeixinCensorStrategyInfo>() {
                    @Override
                    public void onResponse(Call<WeixinCensorStrategyInfo> call, Response<WeixinCensorStrategyInfo> response) {
                        // Success needs all three conditions: HTTP 200, a parsed body, and a true
                        // status. For example, a 200 reply whose status is false goes to the
                        // failure branch, as does a 201.
                        if ((response.code() == 200 && response.body() != null && response.body().isStatus())) {
                            if (listener != null) {
                                listener.getCensorStrategySuccess(response.body());
                            }
                        } else {
                            if (listener != null) {
                                // The server's msg is used when it is present and non-empty.
                                // Otherwise the fixed text is used, for example for a 500 reply,
                                // which Retrofit delivers without a body.
                                listener.getCensorStrategyFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "获取审核策略失败！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<WeixinCensorStrategyInfo> call, Throwable t) {
                        // Timeouts and refused connections get a fixed network-error message.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (listener != null) {
                                listener.getCensorStrategyFail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                // Any other throwable forwards its own message, which can be null.
                                listener.getCensorStrategyFail(t.getMessage());
                            }
                        }
                    }
                });
    }
}
