/*
 * Loads the list of issuing channels for a flag, and reports either the ChannelsInfo body or a
 * failure text to a ChannelsListener. Success needs HTTP 200, a non-null body and a true status.
 * Every other reply becomes a failure that carries the server msg or a fixed fallback.
 */
package com.dy.vertiness.wangyegao.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;
import com.dy.vertiness.tonggao.ui.channels.listener.ChannelsListener;
import com.dy.vertiness.wangyegao.http.WangyeApiInterf;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WangyeChannelsApi {
    private ChannelsListener listener;

    public WangyeChannelsApi(ChannelsListener listener) {
        this.listener = listener;
    }

    /**
     * Returns immediately, and the listener is called later from the Retrofit callback. Each
     * listener call is skipped when the listener is null.
     */
    public void getChannels(String flag) {
        NetClient.getInstance().initLocationManager(WangyeApiInterf.class, new VertinessHeader2(), WangyeDataUtil.getBaseUrl())
                .getChannels(flag)
                .enqueue(new Callback<ChannelsInfo>() {
                    @Override
                    public void onResponse(Call<ChannelsInfo> call, Response<ChannelsInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (null != listener) {
                                listener.getChannelsSuccess(response.body());
                            }
                        } else {
                            if (null != listener) {
                                // With status false and an empty msg, the fixed fallback text is
                                // sent instead of the empty string.
                                listener.getChannelsFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "获取签发渠道列表失败！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ChannelsInfo> call, Throwable t) {
                        // SocketTimeoutException and ConnectException share one network message,
                        // and other errors forward t.getMessage(), which may be null.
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
