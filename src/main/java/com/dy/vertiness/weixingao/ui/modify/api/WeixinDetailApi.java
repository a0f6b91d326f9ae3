/*
 * Loads a manuscript's detail by work item id and passes the WeixinDetailInfo to detailSuccess, or
 * an error message to detailFrail, on a WeixinDetailListener. The request is enqueued
 * asynchronously through a WeixinApiInterf client from NetClient. Each answer triggers one
 * listener method when the listener is non-null.
 */
package com.dy.vertiness.weixingao.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.weixingao.http.WeixinApiInterf;
import com.dy.vertiness.weixingao.ui.modify.info.WeixinDetailInfo;
import com.dy.vertiness.weixingao.ui.modify.listener.WeixinDetailListener;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeixinDetailApi {

    private WeixinDetailListener listener;

    public WeixinDetailApi(WeixinDetailListener listener) {
        this.listener = listener;
    }

    /**
     * 获取详情
     */
    public void detail(String workItemId) {
        NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader2(), WeixinDataUtil.getBaseUrl())
                .getWechatManuscriptByGuid(workItemId)
                .enqueue(new Callback<WeixinDetailInfo>() {
                    @Override
                    public void onResponse(Call<WeixinDetailInfo> call, Response<WeixinDetailInfo> response) {
                        // A 200 code, a parsed body and a true status are all required. A 200
                        // reply with a false status is reported as a failure carrying its own msg.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                listener.detailSuccess(response.body());
                            }
                        } else {
                            if (listener != null) {
                                // When the body is missing, for example on a 404 where Retrofit
                                // gives no body, or when msg is empty, the fixed detail-failure
                                // text is sent instead.
                                listener.detailFrail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "获取稿件详情失败！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<WeixinDetailInfo> call, Throwable t) {
                        // Timeouts and refused connections map to a fixed network message. Other
                        // throwables forward their own message, which may be null.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (listener != null) {
                                listener.detailFrail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                listener.detailFrail(t.getMessage());
                            }
                        }
                    }
                });
    }
}
