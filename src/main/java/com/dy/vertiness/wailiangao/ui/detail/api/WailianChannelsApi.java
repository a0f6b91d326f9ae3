/*
 * Loads the channel classification list and hands either a ChannelsInfo or an error message to a
 * ChannelsListener from the tonggao module. getChannels builds the service per call and always
 * requests with the same fixed argument. Success needs HTTP 200, a body and a true status flag.
 * Error text comes from the server msg, a fixed fallback, or a network-interrupted message for
 * timeouts and refused connections.
 */
package com.dy.vertiness.wailiangao.ui.detail.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;
import com.dy.vertiness.tonggao.ui.channels.listener.ChannelsListener;
import com.dy.vertiness.wailiangao.http.WailianApiInterf;
import com.dy.vertiness.wailiangao.util.WailiangaoDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ================================================
 * 获取频道分类
 * ================================================
 */

public class WailianChannelsApi {
    /**
     * Optional; each use is null-checked, so results are silently dropped without one.
     */
    private ChannelsListener listener;

    public WailianChannelsApi(ChannelsListener listener) {
        this.listener = listener;
    }

    public void getChannels() {
        WailianApiInterf manager = NetClient.getInstance().initLocationManager(WailianApiInterf.class, new VertinessHeader2(), WailiangaoDataUtil.getBaseUrl());
        // The argument is a constant, so every call asks for the same set; loading different
        // channels means changing this string.
        manager.getChannels("1,2,3,4").enqueue(new Callback<ChannelsInfo>() {
            @Override
            public void onResponse(Call<ChannelsInfo> call, Response<ChannelsInfo> response) {
                // For example, a 200 with status false is routed to getChannelsFail carrying the
                // server's msg.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.getChannelsSuccess(response.body());
                    }
                } else {
                    if (listener != null) {
                        // The fallback is used for a missing body, including every non-2xx reply,
                        // or for an empty msg.
                        listener.getChannelsFail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ?
                                "获取签发渠道列表失败！" : response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ChannelsInfo> call, Throwable t) {
                // Other throwables forward getMessage(), which may be null.
                if (t instanceof SocketTimeoutException || t instanceof java.net.ConnectException) {
                    if (listener != null) {
                        listener.getChannelsFail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.getChannelsFail(t.getMessage());
                    }
                }
            }
        });
    }
}
