/*
 * Requests the channel list for a guid and delivers either a ChannelsInfo or an error message to a
 * ChannelsListener. The Retrofit call is enqueued asynchronously through a WeixinApiInterf client
 * built from NetClient, VertinessHeader2 and the WeixinDataUtil base URL.
 */
package com.dy.vertiness.weixingao.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;
import com.dy.vertiness.tonggao.ui.channels.listener.ChannelsListener;
import com.dy.vertiness.weixingao.http.WeixinApiInterf;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeixinChannelsApi {
    private ChannelsListener listener;

    public WeixinChannelsApi(ChannelsListener listener) {
        this.listener = listener;
    }

    /**
     * 签发列表
     */
    public void getChannels(String guid) {
        // A fresh VertinessHeader2 is created for every request, and getChannels returns before
        // either listener method runs.
        NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader2(), WeixinDataUtil.getBaseUrl())
                .getChannels(guid)
                .enqueue(new Callback<ChannelsInfo>() {
                    @Override
                    public void onResponse(Call<ChannelsInfo> call, Response<ChannelsInfo> response) {
                        // Only an exact 200 code counts. A 201 or 204 reply is treated as failure
                        // even though Retrofit considers it successful, and so is a 200 reply
                        // whose status is false.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                listener.getChannelsSuccess(response.body());
                            }
                        } else {
                            if (listener != null) {
                                // Falls back to the fixed channel-list message when the body is
                                // absent (as with any non-2xx reply) or its msg is empty.
                                listener.getChannelsFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "获取签发渠道列表失败！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ChannelsInfo> call, Throwable t) {
                        // Connection timeouts and refusals get a fixed network message. Other
                        // throwables pass getMessage, which may be null.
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
