/*
 * Checks whether an audit strategy exists for the given id and, when it does, hands the whole
 * parsed strategy object to the listener. isCanAuditTask calls the censorStrategyExist endpoint. A
 * failure becomes censorStrategyFail with the body's message, a "strategy does not exist" text, or
 * a fetch-failure text for transport errors.
 */
package com.dy.vertiness.tonglian3.ui.detail.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.tonglian3.http.TonglianApiInterf3;
import com.dy.vertiness.tonglian3.http.TonglianInterceptor3;
import com.dy.vertiness.tonglian3.ui.detail.info.GonggaoStartegyInfo3;
import com.dy.vertiness.tonglian3.ui.detail.listener.GonggaoStrategyListener3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述: 审核策略是否存在的接口请求实现类
 */
public class GonggaoStrategyApi3 {

    private GonggaoStrategyListener3 mListener;

    public GonggaoStrategyApi3(GonggaoStrategyListener3 listener) {
        this.mListener = listener;
    }

    public void isCanAuditTask(String id) {
        TonglianApiInterf3 api = NetClient.getInstance().initLocationManager(TonglianApiInterf3.class, new TonglianInterceptor3(), TLDataUtil3.getBaseUrl());
        api.censorStrategyExist(id).enqueue(new Callback<GonggaoStartegyInfo3>() {
            @Override
            public void onResponse(Call<GonggaoStartegyInfo3> call, Response<GonggaoStartegyInfo3> response) {
                // Only HTTP 200 exactly counts, not other 2xx codes, and the body's status flag
                // must also be true before the strategy is delivered.
                if (200 == response.code() && null != response.body() && response.body().isStatus()) {
                    mListener.censorStrategyExist(response.body());
                } else {
                    // When the server sends a non-empty msg it is shown; otherwise the not-found
                    // text is assumed.
                    if (null != response.body() && !TextUtils.isEmpty(response.body().getMsg())) {
                        mListener.censorStrategyFail(response.body().getMsg());
                    } else {
                        mListener.censorStrategyFail("审核策略不存在");
                    }
                }

            }

            @Override
            public void onFailure(Call<GonggaoStartegyInfo3> call, Throwable t) {
                // Transport errors use a different text from the not-found path, so callers can
                // still tell the two cases apart by message.
                mListener.censorStrategyFail("获取审核策略失败");
            }
        });

    }
}
