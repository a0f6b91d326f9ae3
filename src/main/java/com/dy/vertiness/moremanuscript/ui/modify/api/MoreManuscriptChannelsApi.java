/*
 * Loads the list of issuing channels for a classification and delivers it to a channels listener.
 * A fresh client is built for each call, and each outcome ends in one success or failure callback
 * when a listener is present.
 */
package com.dy.vertiness.moremanuscript.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.moremanuscript.http.MoreManuscriptApiInterf;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptDataUtil;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;
import com.dy.vertiness.tonggao.ui.channels.listener.ChannelsListener;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreManuscriptChannelsApi {
    /**
     * Null is allowed; every callback is skipped in that case.
     */
    private ChannelsListener listener;

    public MoreManuscriptChannelsApi(ChannelsListener listener) {
        this.listener = listener;
    }

    public void getChannels(String classify) {
        VertinessHeader2 vertinessHeader2 = new VertinessHeader2();
        MoreManuscriptApiInterf apiInterf = NetClient.getInstance().initLocationManager(MoreManuscriptApiInterf.class, vertinessHeader2, MoreManuscriptDataUtil.getBaseUrl());
        Call<ChannelsInfo> call = apiInterf.getChannels(classify);
        call.enqueue(new Callback<ChannelsInfo>() {
            @Override
            public void onResponse(Call<ChannelsInfo> call, Response<ChannelsInfo> response) {
                // A reply counts as a success only with HTTP 200, a body and status true. For
                // example, HTTP 200 with status false ends in getChannelsFail.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.getChannelsSuccess(response.body());
                    }
                } else {
                    if (listener != null) {
                        // The failure text uses the body's message if it is non-empty, and
                        // otherwise this class's own default for channel loading.
                        listener.getChannelsFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "获取签发渠道列表失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<ChannelsInfo> call, Throwable t) {
                // Connection and timeout errors collapse into one network-interrupted message,
                // while other errors pass through their raw message, which can be null.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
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
