/*
 * Fetches the list of review personnel for a business id and reports the result to the listener
 * passed to the constructor. Each call builds a Retrofit client through NetClient with
 * WeiboApiInterf, VertinessHeader2 headers and the base URL that WeiboDataUtil holds at that
 * moment, then enqueues the request. A response counts as success only with HTTP 200, a non-null
 * body and a true status. Every other outcome, including network errors, is turned into a single
 * message string for getCensorPersonFail.
 */
package com.dy.vertiness.weibogao.ui.censorperson.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.weibogao.http.WeiboApiInterf;
import com.dy.vertiness.weibogao.ui.censorperson.info.WeiboCensorPersonInfo;
import com.dy.vertiness.weibogao.ui.censorperson.listener.WeiboCensorPersonListener;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Desc 获取审核人员列表
 */
public class WeiboCensorPersonApi {

    /**
     * May be null; each callback checks it before use, so a null listener simply drops the result.
     */
    private WeiboCensorPersonListener listener;

    public WeiboCensorPersonApi(WeiboCensorPersonListener listener) {
        this.listener = listener;
    }

    public void getCensorPerson(String businessId, String checkPersonUrl) {

        NetClient.getInstance().initLocationManager(WeiboApiInterf.class, new VertinessHeader2(), WeiboDataUtil.getBaseUrl())
                .getCensorPersonList(businessId, checkPersonUrl).enqueue(new Callback<WeiboCensorPersonInfo>() {
            @Override
            public void onResponse(Call<WeiboCensorPersonInfo> call, Response<WeiboCensorPersonInfo> response) {
                // A 200 response whose body has status false still takes the failure branch.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.getCensorPersonSuccess(response.body());
                    }
                } else {
                    if (listener != null) {
                        // Uses the server's msg when there is one; a null body or empty msg falls
                        // back to a fixed failure text.
                        listener.getCensorPersonFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "获取审核人员失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<WeiboCensorPersonInfo> call, Throwable t) {
                // Timeouts and refused connections get a fixed network-interruption message; any
                // other throwable passes its own message, which may be null.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.getCensorPersonFail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.getCensorPersonFail(t.getMessage());
                    }
                }
            }
        });
    }
}
