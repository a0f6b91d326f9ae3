/*
 * Loads one combination's detail by its ctGuid asynchronously and gives the parsed
 * WeixinCombinationDetailInfo, or a failure message, to a listener. Success needs HTTP 200, a
 * non-null body and a true status, the same test the review-strategy request uses. Any other reply
 * and any transport error go to getCombinationDetailFail.
 */
package com.dy.vertiness.weixingao.ui.combination.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.weixingao.http.WeixinApiInterf;
import com.dy.vertiness.weixingao.ui.combination.info.WeixinCombinationDetailInfo;
import com.dy.vertiness.weixingao.ui.combination.listener.WeixinCombinationDetailListener;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeixinCombinationDetailApi {
    /**
     * Nullable; each callback checks it before use, so results are discarded when it is null.
     */
    private WeixinCombinationDetailListener listener;

    public WeixinCombinationDetailApi(WeixinCombinationDetailListener listener) {
        this.listener = listener;
    }

    public  void detail(String ctGuid){
        // A null ctGuid fails at once without any network request; an empty string is not caught
        // here and is still sent.
        if (ctGuid == null) {
            if (listener != null) {
                listener.getCombinationDetailFail("获取详情失败!");
            }
            return;
        }
        // The service proxy is rebuilt on every call with VertinessHeader2 headers and the base
        // URL from WeixinDataUtil.
        WeixinApiInterf weixinApiInterf = NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader2(), WeixinDataUtil.getBaseUrl());
        weixinApiInterf.getCombinationByCtGuid(ctGuid )
                .enqueue(new Callback<WeixinCombinationDetailInfo>() {
                    @Override
                    public void onResponse(Call<WeixinCombinationDetailInfo> call, Response<WeixinCombinationDetailInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                listener.getCombinationDetailSuccess(response.body());
                            }
                        } else {
                            if (listener != null) {
                                // Uses the body's msg when present and non-empty; otherwise, for
                                // example when a non-2xx reply leaves the body null, the generic
                                // detail-failure text is used.
                                listener.getCombinationDetailFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "获取详情失败！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<WeixinCombinationDetailInfo> call, Throwable t) {
                        // Socket timeouts and connection failures map to a network-interrupted
                        // message; other errors forward t.getMessage(), which can be null.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (listener != null) {
                                listener.getCombinationDetailFail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                listener.getCombinationDetailFail(t.getMessage());
                            }
                        }
                    }
                });
    }
}
