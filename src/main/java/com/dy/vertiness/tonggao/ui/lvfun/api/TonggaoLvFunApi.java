/*
 * Submits text with an app id and guid as a new task and passes the returned data string, which
 * the caller treats as a task id, to a TonggaoLvFunListener. getLvFun gets a TonggaoApiInterf from
 * NetClient with a VertinessHeader2 header and the TonggaoDataUtil base URL, calls
 * addDocCorrectTask, and enqueues it. A finished call ends in one callback on the listener, or
 * none when it is null.
 */
package com.dy.vertiness.tonggao.ui.lvfun.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.tonggao.http.TonggaoApiInterf;
import com.dy.vertiness.tonggao.ui.lvfun.listener.TonggaoLvFunListener;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TonggaoLvFunApi {
    private TonggaoLvFunListener listener;

    public TonggaoLvFunApi(TonggaoLvFunListener listener) {
        this.listener = listener;
    }

    public void getLvFun(String text,String appid,String guid) {
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class, new VertinessHeader2(), TonggaoDataUtil.getBaseUrl())
                .addDocCorrectTask(text,appid,guid)
                .enqueue(new Callback<BaseResultInfo<String>>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo<String>> call, Response<BaseResultInfo<String>> response) {
                        // Success needs HTTP code exactly 200, a parsed body and a true status
                        // flag; the data string itself is not checked, so it can reach
                        // getLvSuccess null or empty.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                listener.getLvSuccess(response.body().getData());
                            }
                        } else {
                            if (listener != null) {
                                // For a non-2xx reply body() is null, so for example an HTTP 404
                                // gives the fixed fallback text; a 200 with status false passes
                                // the server msg when it is not empty.
                                listener.getLvFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "稿件校对失败! ");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo<String>> call, Throwable t) {
                        // Timeouts and failed connections map to a fixed network message.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (listener != null) {
                                listener.getLvFail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                // Other throwables pass their own message, which may be null.
                                listener.getLvFail(t.getMessage());
                            }
                        }
                    }
                });
    }
}
