/*
 * Fetches the list of reviewers for a column and mission over Retrofit and reports the result
 * through the TonggaoCensorPersonListener given at construction. getCensorPerson enqueues an
 * asynchronous call. The callback turns every outcome into exactly one success or fail call on the
 * listener, including HTTP errors, a false status flag and transport failures.
 */
package com.dy.vertiness.tonggao.ui.censorperson.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.tonggao.http.TonggaoApiInterf;
import com.dy.vertiness.tonggao.ui.censorperson.info.TonggaoCensorPersonInfo;
import com.dy.vertiness.tonggao.ui.censorperson.listener.TonggaoCensorPersonListener;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TonggaoCensorPersonApi {

    /**
     * May be null; every callback checks it before use, so results are then dropped.
     */
    private TonggaoCensorPersonListener listener;

    public TonggaoCensorPersonApi(TonggaoCensorPersonListener listener) {
        this.listener = listener;
    }

    /**
     * 获取审核人员
     */
    public void getCensorPerson(String columnId,String missionId) {
        // A fresh service proxy is built on each call, with VertinessHeader2 supplying the headers
        // and TonggaoDataUtil supplying the base URL.
        TonggaoApiInterf apiInterf = NetClient.getInstance().initLocationManager(TonggaoApiInterf.class, new VertinessHeader2(), TonggaoDataUtil.getBaseUrl());
        apiInterf.getCensorPersonList(columnId,missionId).enqueue(new Callback<TonggaoCensorPersonInfo>() {
            @Override
            public void onResponse(Call<TonggaoCensorPersonInfo> call, Response<TonggaoCensorPersonInfo> response) {
                // Success needs all three: HTTP 200, a parsed body and a true status flag; a 200
                // with status false goes to the fail branch.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.getCensorPersonSuccess(response.body());
                    }
                } else {
                    if (listener != null) {
                        // Prefers the server's message and falls back to the fixed text when the
                        // body is missing or its message is empty.
                        listener.getCensorPersonFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "获取审核人员失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<TonggaoCensorPersonInfo> call, Throwable t) {
                // Timeouts and refused connections get a fixed network-down message; any other
                // throwable passes its own message, which can be null.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.getCensorPersonFail("网络中断,请检查您的网络状态");
                    }
                    return;
                }
                if (listener != null) {
                    listener.getCensorPersonFail(t.getMessage());
                }
            }
        });
    }
}
