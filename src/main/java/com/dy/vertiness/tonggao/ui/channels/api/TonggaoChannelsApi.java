/*
 * Fetches the channel list for a parent id and passes it to a ChannelsListener. It has the same
 * shape as ChannleSubColumnApi, but the base URL always comes from TonggaoDataUtil.getBaseUrl()
 * instead of from the caller. The request is enqueued asynchronously. For each request with a
 * listener set, exactly one of getChannelsSuccess or getChannelsFail is called.
 */
package com.dy.vertiness.tonggao.ui.channels.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.tonggao.http.TonggaoApiInterf;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;
import com.dy.vertiness.tonggao.ui.channels.listener.ChannelsListener;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 栏目api
 */
public class TonggaoChannelsApi {

    /**
     * Nullable; with no listener, results are discarded.
     */
    private ChannelsListener listener;

    public TonggaoChannelsApi(ChannelsListener listener) {
        this.listener = listener;
    }

    /**
     * Non-blocking: the result is delivered later through the callbacks below, not returned.
     */
    public void getChannels(String pid) {
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class,
                new VertinessHeader2(), TonggaoDataUtil.getBaseUrl())
                .getChannels(pid)
                .enqueue(new Callback<ChannelsInfo>() {
                    @Override
                    public void onResponse(Call<ChannelsInfo> call, Response<ChannelsInfo> response) {
                        // Success needs HTTP 200, a non-null body and a true status flag. A 200
                        // with status false is treated as a failure.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null)
                                listener.getChannelsSuccess(response.body());
                        } else {
                            // Uses the server's msg when present and non-empty, otherwise the
                            // fixed fallback text.
                            if (listener != null)
                                listener.getChannelsFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "获取签发渠道列表失败！");
                        }
                    }

                    @Override
                    public void onFailure(Call<ChannelsInfo> call, Throwable t) {
                        // Connection and timeout errors get one fixed network message. Other
                        // errors forward getMessage, which can be null.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (listener != null)
                                listener.getChannelsFail("网络中断,请检查您的网络状态");
                        } else {
                            if (listener != null)
                                listener.getChannelsFail(t.getMessage());
                        }
                    }
                });
    }


}
