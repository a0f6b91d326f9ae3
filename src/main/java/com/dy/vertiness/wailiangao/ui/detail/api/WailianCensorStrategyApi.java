/*
 * Looks up the audit strategy for a task and reports either the strategy info or a user-facing
 * error message. censorStrategy rejects a null task id before any network work; otherwise it
 * builds the service and enqueues censorStrategyExist. Success requires HTTP 200, a body and a
 * true status flag. Failures become text: the server's msg when present, a fixed fallback
 * otherwise, and a network-interrupted message for timeouts and refused connections.
 */
package com.dy.vertiness.wailiangao.ui.detail.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.tonggao.ui.modify.info.TonggaoCensorStrategyInfo;
import com.dy.vertiness.wailiangao.http.WailianApiInterf;
import com.dy.vertiness.wailiangao.ui.detail.listener.WailianCensorStrategyListener;
import com.dy.vertiness.wailiangao.util.WailiangaoDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ================================================
 * 获取审核策略
 * ================================================
 */

public class WailianCensorStrategyApi {
    /**
     * Optional; every callback is guarded by a null check, so a null listener just discards
     * results.
     */
    private WailianCensorStrategyListener listener;

    public WailianCensorStrategyApi(WailianCensorStrategyListener listener) {
        this.listener = listener;
    }

    public void censorStrategy(String taskId) {
        // A null id fails fast with the fallback message and sends no request. An empty string is
        // not caught here and is sent as is.
        if (taskId == null) {
            if (listener != null) {
                listener.getCensorStrategyFail("获取审核策略失败！");
            }

            return;
        }

        WailianApiInterf manager = NetClient.getInstance().initLocationManager(WailianApiInterf.class, new VertinessHeader2(), WailiangaoDataUtil.getBaseUrl());
        manager.censorStrategyExist(taskId).enqueue(new Callback<TonggaoCensorStrategyInfo>() {
            @Override
            public void onResponse(Call<TonggaoCensorStrategyInfo> call, Response<TonggaoCensorStrategyInfo> response) {
                // All three conditions must hold. For example, a 200 whose body has status false
                // goes to the failure branch and shows that body's msg.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.getCensorStrategySuccess(response.body());
                    }
                } else {
                    if (listener != null) {
                        // The fallback is chosen when the body is absent, as on any non-2xx, or
                        // when its msg is null or empty. Otherwise the server's own msg is shown.
                        listener.getCensorStrategyFail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ?
                                "获取审核策略失败！" : response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<TonggaoCensorStrategyInfo> call, Throwable t) {
                // Timeouts and refused connections map to the network message. Any other throwable
                // passes getMessage(), which is null for exceptions built without a message.
                if (t instanceof SocketTimeoutException || t instanceof java.net.ConnectException) {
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
