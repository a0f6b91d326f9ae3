/*
 * Fetches the target-system data for an app code and tenant id in the background and hands the
 * outcome to a listener fixed at construction. NetClient is built with WeixinApiInterf, a
 * VertinessHeader2 and WeixinDataUtil's base URL, then getWechatTargetSystemArr is enqueued. Its
 * callback turns each result into targetSystemSuccess with the parsed WeixinTargetSystemInfo or
 * targetSystemFail with a message.
 */
package com.dy.vertiness.weixingao.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.weixingao.http.WeixinApiInterf;
import com.dy.vertiness.weixingao.ui.modify.info.WeixinTargetSystemInfo;
import com.dy.vertiness.weixingao.ui.modify.listener.WeixinTargetSystemListener;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeixinTargetSystemApi {

    /**
     * Null is allowed: each result branch tests it before calling, so results are then ignored.
     */
    private WeixinTargetSystemListener listener;

    public WeixinTargetSystemApi(WeixinTargetSystemListener listener) {
        this.listener=listener;
    }

    /**
     * Both arguments are passed to the request unchanged, with no checks here. The method returns
     * before the response is known.
     */
    public void getTargetSystem(String appCode, String tenantId) {
        NetClient.getInstance()
                .initLocationManager(WeixinApiInterf.class, new VertinessHeader2(), WeixinDataUtil.getBaseUrl())
                .getWechatTargetSystemArr(appCode, tenantId)
                .enqueue(new Callback<WeixinTargetSystemInfo>() {
                    @Override
                    public void onResponse(Call<WeixinTargetSystemInfo> call, Response<WeixinTargetSystemInfo> response) {
                        // A non-200 code, a missing body or a false status all go to the failure
                        // branch.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if(listener!=null){
                                listener.targetSystemSuccess(response.body());
                            }
                        } else {
                            if(listener!=null){
                                // Prefers the server's non-empty msg, and otherwise uses the fixed
                                // fallback text. For example, a 404 reply has a null body and so
                                // gets the fallback.
                                listener.targetSystemFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "获取通稿目标系统信息失败！");
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<WeixinTargetSystemInfo> call, Throwable t) {
                        // SocketTimeoutException and ConnectException are grouped under one fixed
                        // network text.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if(listener!=null) {
                                listener.targetSystemFail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if(listener!=null) {
                                // Other errors pass on t.getMessage() unchanged, which may be
                                // null.
                                listener.targetSystemFail(t.getMessage());
                            }
                        }
                    }
                });
    }
}
