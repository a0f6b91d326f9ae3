/*
 * Loads the list of issuing channels for a given string parameter and reports either the parsed
 * ChannelsInfo or a message to a ChannelsListener. getChannels enqueues the request on a
 * DouYinHttpInterf service that NetClient builds with VertinessHeader2 and DouyinDataUtil's base
 * URL, and returns before any result.
 */
package com.dy.vertiness.douyingao.ui.detail.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.douyingao.http.DouYinHttpInterf;
import com.dy.vertiness.douyingao.util.DouyinDataUtil;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;
import com.dy.vertiness.tonggao.ui.channels.listener.ChannelsListener;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Describe:签发渠道列表接口
 */
public class DouyinChannelsApi {

    /**
     * May be null; every callback checks it, so a null listener silently drops the result.
     */
    private ChannelsListener listener;

    public DouyinChannelsApi(ChannelsListener listener) {
        this.listener = listener;
    }

    public void getChannels(String str) {
        NetClient.getInstance()
                .initLocationManager(DouYinHttpInterf.class, new VertinessHeader2(), DouyinDataUtil.getBaseUrl())
                .getChannels(str)
                .enqueue(new Callback<ChannelsInfo>() {
                    @Override
                    public void onResponse(Call<ChannelsInfo> call, Response<ChannelsInfo> response) {
                        // Success requires HTTP 200, a non-null body and status true; anything
                        // else, such as a 200 reply with status false, goes to getChannelsFail.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()){
                            if (listener != null){
                                listener.getChannelsSuccess(response.body());
                            }
                        }else {
                            if (listener != null){
                                // Uses the server's msg when the body carries a non-empty one,
                                // otherwise a fixed "failed to get channel list" text.
                                listener.getChannelsFail((response.body() != null) && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "获取签发渠道列表失败！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ChannelsInfo> call, Throwable t) {
                        // Timeouts and connect errors map to one "network interrupted" message;
                        // other throwables pass getMessage(), which may be null.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (listener != null){
                                listener.getChannelsFail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null){
                                listener.getChannelsFail(t.getMessage());
                            }
                        }
                    }
                });
    }
}
