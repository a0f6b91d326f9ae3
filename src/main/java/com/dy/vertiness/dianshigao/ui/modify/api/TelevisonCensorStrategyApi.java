/*
 * Fetches the audit strategy for a strategy id and passes either the parsed strategy or a failure
 * text to the listener. A null id sends nothing and fails at once with the fixed fetch-failed
 * text.
 */
package com.dy.vertiness.dianshigao.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.dianshigao.http.TelevisionApiInterf;
import com.dy.vertiness.dianshigao.ui.modify.info.TelevisionCensorStrategyInfo;
import com.dy.vertiness.dianshigao.ui.modify.listener.TelevisionCensorStategyListener;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 获取审核策略
 */

public class TelevisonCensorStrategyApi {
    private TelevisionCensorStategyListener listener;

    public TelevisonCensorStrategyApi(TelevisionCensorStategyListener listener) {
        this.listener = listener;
    }

    public void getCensorStrategy(String strategyId) {
        if (strategyId == null) {
            listener.getCensorStategyFail("获取审核策略失败");
        } else {
            NetClient.getInstance()
                    .initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                    .censorStrategyExist(strategyId)
                    .enqueue(new Callback<TelevisionCensorStrategyInfo>() {
                        @Override
                        public void onResponse(Call<TelevisionCensorStrategyInfo> call, Response<TelevisionCensorStrategyInfo> response) {
                            // A 200 with status false and no msg is reported as the strategy not
                            // existing. A reply with no parsed body, such as a 404, also gets that
                            // not-exists text, not the fetch-failed one.
                            if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                                listener.getCensorStategySuccess(response.body());
                            } else if (response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) {
                                listener.getCensorStategyFail(response.body().getMsg());
                            } else {
                                listener.getCensorStategyFail("审核策略不存在");
                            }
                        }

                        @Override
                        public void onFailure(Call<TelevisionCensorStrategyInfo> call, Throwable throwable) {
                            // Only transport or parse failures and a null id use the fetch-failed
                            // text. The two fixed texts thus separate a call that failed from a
                            // reply that held no usable strategy.
                            listener.getCensorStategyFail("获取审核策略失败");
                        }
                    });
        }
    }
}
