/*
 * Requests the target channels for a channel and site and reports the outcome to a listener
 * asynchronously. Each call builds a fresh API client from a new header object and the shared base
 * URL, then enqueues the request. Every outcome maps to exactly one success or failure callback,
 * or to none when the listener is null.
 */
package com.dy.vertiness.moremanuscript.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.moremanuscript.http.MoreManuscriptApiInterf;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreLoadTargetChannelsInfo;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreLoadTargetChannelsListener;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreLoadTargetChannelsApi {
    private MoreLoadTargetChannelsListener listener;

    public MoreLoadTargetChannelsApi(MoreLoadTargetChannelsListener listener) {
        this.listener = listener;
    }

    public void loadTargetChannels(String channelId, String siteId) {
        VertinessHeader2 vertinessHeader2 = new VertinessHeader2();
        MoreManuscriptApiInterf apiInterf = NetClient.getInstance().initLocationManager(MoreManuscriptApiInterf.class, vertinessHeader2, MoreManuscriptDataUtil.getBaseUrl());
        Call<MoreLoadTargetChannelsInfo> call = apiInterf.loadTargetChannels(channelId, siteId);
        call.enqueue(new Callback<MoreLoadTargetChannelsInfo>() {
            @Override
            public void onResponse(Call<MoreLoadTargetChannelsInfo> call, Response<MoreLoadTargetChannelsInfo> response) {
                // Success needs all three conditions: HTTP 200, a parsed body, and the body's own
                // status set to true. For example, a 200 reply whose body has status false goes to
                // the failure callback.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.loadTargetChannelSuccess(response.body());
                    }
                } else {
                    if (listener != null) {
                        // The failure text prefers the server's message and falls back to a fixed
                        // default when the body is missing or its message is empty.
                        listener.loadTargetChannelFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "获取审核策略失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<MoreLoadTargetChannelsInfo> call, Throwable t) {
                // Timeouts and refused connections get a fixed network-interrupted message; any
                // other throwable passes its own message, which may be null.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.loadTargetChannelFail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.loadTargetChannelFail(t.getMessage());
                    }
                }
            }
        });
    }
}
