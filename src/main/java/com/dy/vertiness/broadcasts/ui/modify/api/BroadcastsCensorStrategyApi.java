/*
 * Checks whether a censor strategy exists for a manuscript GUID, reporting to a listener with a
 * success object or a failure message. A null GUID fails at once without a request. A reply counts
 * as success only when it has HTTP 200, a body and status true. Otherwise the server's message is
 * preferred over a fixed fallback text.
 */
package com.dy.vertiness.broadcasts.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.broadcasts.http.BroadcastsApiInterf;
import com.dy.vertiness.broadcasts.ui.modify.info.BroadcastsCensorStrategyInfo;
import com.dy.vertiness.broadcasts.ui.modify.listener.BroadcastsCensorStategyListener;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BroadcastsCensorStrategyApi {

    private BroadcastsCensorStategyListener listener;

    public BroadcastsCensorStrategyApi(BroadcastsCensorStategyListener listener) {
        this.listener = listener;
    }

    public void getCensorStrategy(String mainGuid) {
        // Failure is reported synchronously here, before any network work, so callers may receive
        // it during their own call.
        if (mainGuid == null) {
            listener.getCensorStategyFail("获取审核策略失败");
            return;
        }
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl())
                .censorStrategyExist(mainGuid).enqueue(new Callback<BroadcastsCensorStrategyInfo>() {
            @Override
            public void onResponse(Call<BroadcastsCensorStrategyInfo> call, Response<BroadcastsCensorStrategyInfo> response) {
                if(response.code() == 200 && response.body() != null && response.body().isStatus()){
                    listener.getCensorStategySuccess(response.body());
                }else{
                    // A body with status false and a non-empty msg passes that msg through; a
                    // missing body or empty msg falls back to the not-exists text.
                    if(response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) {
                        listener.getCensorStategyFail(response.body().getMsg());
                    }else {
                        listener.getCensorStategyFail("审核策略不存在");
                    }
                }
            }

            @Override
            public void onFailure(Call<BroadcastsCensorStrategyInfo> call, Throwable t) {
                // Transport failures use the generic fetch-failed text rather than the not-exists
                // text above.
                listener.getCensorStategyFail("获取审核策略失败");
            }
        });
    }
}
