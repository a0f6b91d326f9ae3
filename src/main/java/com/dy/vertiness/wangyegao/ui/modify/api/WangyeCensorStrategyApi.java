/*
 * Checks whether a review strategy exists for a manuscript id, and routes the outcome to a
 * listener as either the parsed info or a user-facing failure message. A null id fails at once
 * without a request. Otherwise the call is enqueued, and the reply counts as success only when
 * HTTP 200, a non-null body and a true status all hold.
 */
package com.dy.vertiness.wangyegao.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.wangyegao.http.WangyeApiInterf;
import com.dy.vertiness.wangyegao.ui.modify.info.WangyeCensorStrategyInfo;
import com.dy.vertiness.wangyegao.ui.modify.listener.WangyeCensorStrategyListener;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WangyeCensorStrategyApi {
    private WangyeCensorStrategyListener listener;

    public WangyeCensorStrategyApi(WangyeCensorStrategyListener listener) {
        this.listener = listener;
    }

    public void censorStrategy(String ciid){
        // A null ciid short-circuits with the generic failure text and makes no network call,
        // while an empty string is still sent.
        if(ciid==null){
            if (null != listener) {
                listener.getCensorStrategyFail("获取审核策略失败！");
            }
            return;
        }
        NetClient.getInstance().initLocationManager(WangyeApiInterf.class, new VertinessHeader2(), WangyeDataUtil.getBaseUrl())
                .censorStrategyExist(ciid)
                .enqueue(new Callback<WangyeCensorStrategyInfo>() {
                    @Override
                    public void onResponse(Call<WangyeCensorStrategyInfo> call, Response<WangyeCensorStrategyInfo> response) {
                        // All three conditions must hold. For example, a 200 reply whose status is
                        // false falls through to the failure branch.
                        if(response.code() == 200 && response.body() != null && response.body().isStatus()){
                            if (null != listener) {
                                listener.getCensorStrategySuccess(response.body());
                            }
                        }else{
                            if (null != listener) {
                                // Prefers the server's msg when a body exists and its msg is
                                // non-empty. For example, status false with a msg reports that
                                // msg, while a missing body or an empty msg falls back to the
                                // generic text.
                                listener.getCensorStrategyFail(response.body()!=null&&!TextUtils.isEmpty(response.body().getMsg())?response.body().getMsg():"获取审核策略失败！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<WangyeCensorStrategyInfo> call, Throwable t) {
                        // Timeouts and refused connections map to a fixed network-interrupted
                        // message, and any other Throwable passes on its own message, which may be
                        // null.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (null != listener) {
                                listener.getCensorStrategyFail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (null != listener) {
                                listener.getCensorStrategyFail(t.getMessage());
                            }
                        }
                    }
                });
    }
}
