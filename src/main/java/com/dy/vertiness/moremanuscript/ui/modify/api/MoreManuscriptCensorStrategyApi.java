/*
 * Checks whether an audit strategy exists for a channel and reports the result or an error text to
 * a listener. A null channel id fails at once without any network call. Otherwise the request and
 * the mapping of outcomes follow the same pattern as the other API classes here.
 */
package com.dy.vertiness.moremanuscript.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.moremanuscript.http.MoreManuscriptApiInterf;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreManuscriptCensorStrategyInfo;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptCensorStrategyListener;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 审核策略是否存在接口
 */
public class MoreManuscriptCensorStrategyApi {
    private MoreManuscriptCensorStrategyListener listener;

    public MoreManuscriptCensorStrategyApi(MoreManuscriptCensorStrategyListener listener) {
        this.listener = listener;
    }

    public void censorStrategy(String channelId) {
        // Only null is rejected here; an empty string is still sent to the server. The early
        // return keeps a null id out of the request.
        if(channelId == null){
            if (listener != null) {
                listener.getCensorStrategyFail( "获取审核策略失败！");
            }
            return;
        }
        VertinessHeader2 vertinessHeader2 = new VertinessHeader2();
        MoreManuscriptApiInterf apiInterf = NetClient.getInstance().initLocationManager(MoreManuscriptApiInterf.class, vertinessHeader2, MoreManuscriptDataUtil.getBaseUrl());
        Call<MoreManuscriptCensorStrategyInfo> call = apiInterf.censorStrategyExist(channelId);
        call.enqueue(new Callback<MoreManuscriptCensorStrategyInfo>() {
            @Override
            public void onResponse(Call<MoreManuscriptCensorStrategyInfo> call, Response<MoreManuscriptCensorStrategyInfo> response) {
                // Success needs HTTP 200, a non-null body and a true status. Anything else, for
                // example a 500 reply, goes to getCensorStrategyFail.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.getCensorStrategySuccess(response.body());
                    }
                } else {
                    if (listener != null) {
                        // The server's message wins when it is present and non-empty; otherwise
                        // the same default text as in the null-id case is used.
                        listener.getCensorStrategyFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "获取审核策略失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<MoreManuscriptCensorStrategyInfo> call, Throwable t) {
                // SocketTimeoutException and ConnectException map to one fixed network message;
                // other throwables report getMessage(), which may be null.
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
