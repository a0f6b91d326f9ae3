/*
 * Checks whether a review strategy exists for an id and reports either the parsed
 * DouyinCensorStrategyInfo or a message string to a DouyinCensorStategyListener. getCensorStrategy
 * rejects a null id locally; otherwise it enqueues censorStrategyExist on a NetClient-built
 * DouYinHttpInterf service. Each call fires exactly one listener callback.
 */
package com.dy.vertiness.douyingao.ui.detail.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.douyingao.http.DouYinHttpInterf;
import com.dy.vertiness.douyingao.ui.detail.info.DouyinCensorStrategyInfo;
import com.dy.vertiness.douyingao.ui.detail.listener.DouyinCensorStategyListener;
import com.dy.vertiness.douyingao.util.DouyinDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Describe:审核流程策略接口
 */
public class DouyinCensorStrategyApi {

    /**
     * Called without null checks on every path, so it must be non-null before getCensorStrategy
     * runs.
     */
    private DouyinCensorStategyListener listener;

    public DouyinCensorStrategyApi(DouyinCensorStategyListener listener) {
        this.listener = listener;
    }

    public void getCensorStrategy(String id){

        // A null id fails at once and sends no request; an empty string is still sent.
        if (id == null){
            listener.getCensorStategyFail("获取审核策略失败");
            return;
        }

        NetClient.getInstance()
                .initLocationManager(DouYinHttpInterf.class, new VertinessHeader2(), DouyinDataUtil.getBaseUrl())
                .censorStrategyExist(id)
                .enqueue(new Callback<DouyinCensorStrategyInfo>() {
                    @Override
                    public void onResponse(Call<DouyinCensorStrategyInfo> call, Response<DouyinCensorStrategyInfo> response) {
                        // Success needs all three of HTTP 200, a body, and status true; for
                        // example, a 200 reply with status false goes to the failure branch.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()){
                            listener.getCensorStategySuccess(response.body());
                        }else {
                            // The server's message is preferred; a missing body or an empty
                            // message falls back to a fixed "strategy does not exist" text.
                            if ((response.body() != null) && !TextUtils.isEmpty(response.body().getMsg())){
                                listener.getCensorStategyFail(response.body().getMsg());
                            }else {
                                listener.getCensorStategyFail("审核策略不存在");
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<DouyinCensorStrategyInfo> call, Throwable t) {
                        // Timeouts and refused connections share one network-failure message; any
                        // other throwable passes its own message, which may be null.
                        if (t instanceof SocketTimeoutException) {
                            listener.getCensorStategyFail("网络连接失败");
                        } else if (t instanceof ConnectException) {
                            listener.getCensorStategyFail("网络连接失败");
                        } else {
                            listener.getCensorStategyFail(t.getMessage());
                        }
                    }
                });
    }
}
