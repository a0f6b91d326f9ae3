/*
 * Checks through censorStrategyExist whether an audit strategy exists for an id. It reports either
 * the parsed TonggaoCensorStrategyInfo or a failure message to the listener. A null id fails at
 * once without a request. Otherwise the call is enqueued, and the outcome arrives later through
 * exactly one of the two listener methods.
 */
package com.dy.vertiness.tonggao.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.tonggao.http.TonggaoApiInterf;
import com.dy.vertiness.tonggao.ui.modify.info.TonggaoCensorStrategyInfo;
import com.dy.vertiness.tonggao.ui.modify.listener.TonggaoCensorStrategyListener;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TonggaoCensorStrategyApi {
    private TonggaoCensorStrategyListener listener;

    public TonggaoCensorStrategyApi(TonggaoCensorStrategyListener listener) {
        this.listener = listener;
    }

    public void censorStrategy(String id) {
        // This failure is reported synchronously, inside censorStrategy, before it returns.
        if (id == null) {
            if (listener != null) {
                listener.getCensorStrategyFail("获取审核策略失败！");
            }
            return;
        }
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class
                , new VertinessHeader2(), TonggaoDataUtil.getBaseUrl())
                .censorStrategyExist(id).enqueue(new Callback<TonggaoCensorStrategyInfo>() {
            @Override
            public void onResponse(Call<TonggaoCensorStrategyInfo> call, Response<TonggaoCensorStrategyInfo> response) {
                // Only HTTP 200 counts as a reply. Any other code, a missing body or a false
                // status flag is a failure. The server's msg is forwarded when present and
                // non-empty; otherwise a fixed default message is used.
                if (response.code() != 200 || response.body() == null || !response.body().isStatus()) {
                    if (listener != null) {
                        listener.getCensorStrategyFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg())
                                ? response.body().getMsg() : "获取审核策略失败！");
                    }
                    return;
                }
                if (listener != null) {
                    listener.getCensorStrategySuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<TonggaoCensorStrategyInfo> call, Throwable t) {
                // Timeouts and refused connections get a fixed network message. Any other
                // throwable passes its own message, which can be null.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.getCensorStrategyFail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.getCensorStrategyFail(t.getMessage());
                    }
                }
            }
        });
    }
}
