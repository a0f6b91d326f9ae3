/*
 * Requests the sub-columns of one column within a channel and reports the outcome to the listener
 * given at construction. getChannels builds a Retrofit service from NetClient, using a
 * VertinessHeader2 and the base address supplied by the caller. It then enqueues the call, so the
 * method returns at once and the result arrives later. When a listener is set, each request ends
 * in exactly one callback, either success or fail.
 */
package com.dy.vertiness.tonggao.ui.channels.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.tonggao.http.TonggaoApiInterf;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelSubColumnInfo;
import com.dy.vertiness.tonggao.ui.channels.listener.ChannelsSubColumnIdListener;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *  子栏目列表
 */
public class ChannleSubColumnApi {

    /**
     * May be null. Every callback checks it, so with no listener all outcomes are silently
     * dropped.
     */
    private ChannelsSubColumnIdListener listener;

    public ChannleSubColumnApi(ChannelsSubColumnIdListener listener) {
        this.listener = listener;
    }

    /**
     * The address is used as the service's base URL, so the caller decides which server answers.
     * channelId and columnId go into the request itself.
     */
    public void getChannels(int channelId, String columnId, String address) {
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class,
                new VertinessHeader2(), address)
                .channelSubColumn(channelId, columnId)
                .enqueue(new Callback<ChannelSubColumnInfo>() {
                    @Override
                    public void onResponse(Call<ChannelSubColumnInfo> call, Response<ChannelSubColumnInfo> response) {
                        // All three checks must pass: HTTP 200, a parsed body, and the body's own
                        // status flag. A 200 reply whose status is false goes to the fail branch.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null)
                                listener.getChannelsSubColumnSuccess(response.body());
                        } else {
                            // The server's msg is preferred. The fixed fallback text is used when
                            // there is no parsed body, such as a non-200 reply with no body, or
                            // when msg is empty.
                            if (listener != null)
                                listener.getChannelsSubColumnFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "获取子栏目失败！");
                        }
                    }

                    @Override
                    public void onFailure(Call<ChannelSubColumnInfo> call, Throwable t) {
                        // Timeouts and refused connections get a fixed network message. Any other
                        // throwable passes its own getMessage, which may be null.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (listener != null)
                                listener.getChannelsSubColumnFail("网络中断,请检查您的网络状态");
                        } else {
                            if (listener != null)
                                listener.getChannelsSubColumnFail(t.getMessage());
                        }
                    }
                });
    }


}
