/*
 * Fetches the channel list for an id from the newspaper service and passes the result to a
 * ChannelsListener taken from the tonggao package. getChannels builds the service interface on
 * every call, with a VertinessHeader2 header and NewspaperDataUtil's base URL, and then enqueues
 * the request asynchronously. Success needs HTTP 200, a non-null body and a true status flag. All
 * other responses report the server's message or a fixed fallback. Transport failures are split
 * into timeout or connection errors, which get a fixed network text, and others, which pass the
 * throwable's message.
 */
package com.dy.vertiness.newspaper.ui.channels.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.newspaper.http.NewspaperApiInterf;
import com.dy.vertiness.newspaper.util.NewspaperDataUtil;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;
import com.dy.vertiness.tonggao.ui.channels.listener.ChannelsListener;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewspaperChannelsApi {
    private ChannelsListener listener;

    public NewspaperChannelsApi(ChannelsListener listener) {
        this.listener = listener;
    }

    public void getChannels(String id) {
        NewspaperApiInterf newspaperApiInterf = NetClient.getInstance().initLocationManager(NewspaperApiInterf.class, new VertinessHeader2(), NewspaperDataUtil.getBaseUrl());
        newspaperApiInterf.getChannels(id).enqueue(new Callback<ChannelsInfo>() {
            @Override
            public void onResponse(Call<ChannelsInfo> call, Response<ChannelsInfo> response) {
                // A 200 response with status false is treated as a failure, not as an empty
                // success.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.getChannelsSuccess(response.body());
                    }
                } else {
                    if (listener != null) {
                        // The fallback text is used only when the body is missing or its msg is
                        // empty.
                        listener.getChannelsFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "获取签发渠道列表失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<ChannelsInfo> call, Throwable t) {
                // Both exception types map to the same fixed text, so the caller can't tell a
                // timeout from a refused connection.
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
