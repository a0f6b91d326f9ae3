/*
 * Requests pages of combination entries from the Weixin service and hands the outcome to one
 * listener given at construction. Each method builds a Retrofit service from NetClient, with a
 * VertinessHeader1 header and the base URL held by WeixinDataUtil, then enqueues the call
 * asynchronously. Both methods report through the same two listener callbacks, so the listener
 * cannot tell which endpoint answered.
 */
package com.dy.vertiness.weixingao.mian.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.weixingao.http.WeixinApiInterf;
import com.dy.vertiness.weixingao.mian.info.WeixinCombinationListInfo;
import com.dy.vertiness.weixingao.mian.listener.WeixinCombinationListListener;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeixinCombinationListApi {
    /**
     * May be null; every callback checks it first, so a null listener drops results without error.
     */
    private WeixinCombinationListListener listener;

    public WeixinCombinationListApi(WeixinCombinationListListener listener) {
        this.listener = listener;
    }

    /**
     * 获取微信组合列表信息
     */
    public void getWechatCombinationByPage(Map<String, Object> params) {
        // The caller's params map goes to the service method as it is; this class adds no paging
        // or filter keys of its own.
        WeixinApiInterf api = NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader1(), WeixinDataUtil.getBaseUrl());
        api.getWechatCombinationByPage(params).enqueue(new Callback<WeixinCombinationListInfo>() {
            @Override
            public void onResponse(Call<WeixinCombinationListInfo> call, Response<WeixinCombinationListInfo> response) {
                // Success needs all three conditions: HTTP 200, a non-null body, and isStatus()
                // true. A 200 whose body reports a false status is treated as a failure.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null)
                        listener.getWeixinCombinationSuccess(response.body());
                } else {
                    if (listener != null)
                        listener.getWeixinCombinationListFail();
                }
            }

            @Override
            public void onFailure(Call<WeixinCombinationListInfo> call, Throwable throwable) {
                // Network or conversion errors reach the listener through the same no-argument
                // failure callback as a rejected response, so the Throwable's detail is not passed
                // on.
                if (listener != null)
                    listener.getWeixinCombinationListFail();
            }
        });
    }

    /**
     * 获取微信组合列表信息
     */
    public void getWechatCombinationWithDetailByPage(Map<String, Object> params) {
        // Same request and result handling as above, against the detail endpoint;
        // WeixinCombinationListFragment picks between the two with WeixinDataUtil.isOld().
        WeixinApiInterf api = NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader1(), WeixinDataUtil.getBaseUrl());
        api.getWechatCombinationWithDetailByPage(params).enqueue(new Callback<WeixinCombinationListInfo>() {
            @Override
            public void onResponse(Call<WeixinCombinationListInfo> call, Response<WeixinCombinationListInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null)
                        listener.getWeixinCombinationSuccess(response.body());
                } else {
                    if (listener != null)
                        listener.getWeixinCombinationListFail();
                }
            }

            @Override
            public void onFailure(Call<WeixinCombinationListInfo> call, Throwable throwable) {
                if (listener != null)
                    listener.getWeixinCombinationListFail();
            }
        });
    }

}
