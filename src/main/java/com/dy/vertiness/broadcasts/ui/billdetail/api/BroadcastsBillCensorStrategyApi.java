/*
 * Asks the server whether a censor strategy exists for a column and type. On success it passes the
 * whole response body to the listener, and otherwise a message string.
 */
package com.dy.vertiness.broadcasts.ui.billdetail.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.broadcasts.http.BroadcastsApiInterf;
import com.dy.vertiness.broadcasts.ui.billdetail.info.BroadcastsBillCensorStrategyInfo;
import com.dy.vertiness.broadcasts.ui.billdetail.listener.BroadcastsBillCensorStrategyListener;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BroadcastsBillCensorStrategyApi {
    private BroadcastsBillCensorStrategyListener listener;

    public BroadcastsBillCensorStrategyApi(BroadcastsBillCensorStrategyListener listener) {
        this.listener = listener;
    }

    public void billCensorStrategy(String columnId, String type) {

        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl()).billCensorStrategyExist(columnId, type).enqueue(new Callback<BroadcastsBillCensorStrategyInfo>() {
            @Override
            public void onResponse(Call<BroadcastsBillCensorStrategyInfo> call, Response<BroadcastsBillCensorStrategyInfo> response) {
                // Success needs HTTP 200, a body and a true status; the listener then reads the
                // result from the body itself.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    listener.billCensorStrategySuccess(response.body());
                } else {
                    // On an unsuccessful reply, the server's message is used when present, or else
                    // the fixed text saying no strategy exists.
                    if (response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) {
                        listener.billCensorStrategyFail(response.body().getMsg());
                    } else {
                        listener.billCensorStrategyFail("审核策略不存在");
                    }

                }
            }

            @Override
            public void onFailure(Call<BroadcastsBillCensorStrategyInfo> call, Throwable t) {
                // Transport failures get a different fixed message, which separates a failed
                // request from a server reply that has no message.
                listener.billCensorStrategyFail("获取审核策略失败");

            }
        });

    }

}
