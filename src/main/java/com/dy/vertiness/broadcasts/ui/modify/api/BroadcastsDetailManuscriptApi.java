/*
 * Loads one manuscript's detail by GUID and reports to BroadcastsDetailManuscriptListener with
 * either the parsed body or an error text. A null GUID fails immediately. Success requires HTTP
 * 200, a body and status true. Failed replies use the server msg when present, and transport
 * errors are split into network-down messages and raw exception messages.
 */
package com.dy.vertiness.broadcasts.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.broadcasts.http.BroadcastsApiInterf;
import com.dy.vertiness.broadcasts.ui.modify.info.BroadcastsManuscriptDetailInfo;
import com.dy.vertiness.broadcasts.ui.modify.listener.BroadcastsDetailManuscriptListener;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BroadcastsDetailManuscriptApi {

    BroadcastsDetailManuscriptListener listener;

    public BroadcastsDetailManuscriptApi(BroadcastsDetailManuscriptListener listener) {
        this.listener = listener;
    }

    public void detail(String mainGuid) {
        // This early return skips the listener null check used below, so a listener is expected
        // whenever the GUID can be null.
        if (mainGuid == null) {
            listener.detailFail("获取详情失败!");
            return;
        }
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl())
                .getNewsManuscriptByGuid(mainGuid).enqueue(new Callback<BroadcastsManuscriptDetailInfo>() {
            @Override
            public void onResponse(Call<BroadcastsManuscriptDetailInfo> call, Response<BroadcastsManuscriptDetailInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.detailSuccess(response.body());
                    }
                } else {
                    if (listener != null) {
                        // The server's msg is chosen only if the body exists and msg is non-empty;
                        // otherwise the fixed detail-failed text is used.
                        listener.detailFail((response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) ? response.body().getMsg() : "获取稿件详情失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<BroadcastsManuscriptDetailInfo> call, Throwable t) {
                // Timeouts and refused connections are both shown as a network-interruption
                // message.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.detailFail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        // Other throwables pass their own message, which Throwable.getMessage may
                        // return as null.
                        listener.detailFail(t.getMessage());
                    }
                }

            }
        });
    }
}
