/*
 * Requests the result for a task id and passes it to a TonggaoLvFunResultListener. getResult gets
 * a TonggaoApiInterf from NetClient with a VertinessHeader2 header and the TonggaoDataUtil base
 * URL, calls getManuscriptDocCorrectResult, and enqueues it. Each call is independent and keeps no
 * state, so the activity can call it again for each poll.
 */
package com.dy.vertiness.tonggao.ui.lvfun.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.tonggao.http.TonggaoApiInterf;
import com.dy.vertiness.tonggao.ui.lvfun.listener.TonggaoLvFunResultListener;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TonggaoLvFunResultApi {
    private TonggaoLvFunResultListener listener;

    public TonggaoLvFunResultApi(TonggaoLvFunResultListener listener) {
        this.listener = listener;
    }

    public void getResult(String taskid) {
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class, new VertinessHeader2(), TonggaoDataUtil.getBaseUrl())
                .getManuscriptDocCorrectResult(taskid)
                .enqueue(new Callback<BaseResultInfo<String>>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo<String>> call, Response<BaseResultInfo<String>> response) {
                        // A null data string is passed through as success, and the activity reads
                        // that as "not ready yet" and schedules another poll.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                listener.getLvResultSuccess(response.body().getData());
                            }
                        } else {
                            if (listener != null) {
                                // An HTTP error or a false status flag ends polling in the
                                // activity; the server msg is used only when the body exists and
                                // msg is non-empty, otherwise the fixed fallback text.
                                listener.getLvResultFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "稿件校对失败! ");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo<String>> call, Throwable t) {
                        // Timeouts and failed connections give a fixed network message and also
                        // stop polling.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (listener != null) {
                                listener.getLvResultFail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                // Other throwables pass their own message, which may be null.
                                listener.getLvResultFail(t.getMessage());
                            }
                        }
                    }
                });
    }
}
