/*
 * Requests the list of issuing organisations for a key, type and name, and reports the parsed
 * CreTargetSystemArrInfo or a message to a CreTargetSystemArrListener. getCreTargetSys enqueues
 * getCreTargetSystemArr on a DouYinHttpInterf service from NetClient, built with VertinessHeader2
 * and DouyinDataUtil's base URL, and returns at once.
 */
package com.dy.vertiness.douyingao.ui.detail.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.douyingao.http.DouYinHttpInterf;
import com.dy.vertiness.douyingao.util.DouyinDataUtil;
import com.dy.vertiness.tonggao.ui.modify.info.CreTargetSystemArrInfo;
import com.dy.vertiness.tonggao.ui.modify.listener.CreTargetSystemArrListener;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Describe:签发机构列表接口
 */
public class DouyinCreTargetSystemArrApi {

    /**
     * onResponse calls it without a null check while onFailure does check, so a non-null listener
     * is required.
     */
    private CreTargetSystemArrListener mListener;

    public DouyinCreTargetSystemArrApi(CreTargetSystemArrListener listener) {
        mListener = listener;
    }

    public void getCreTargetSys(String key, String type, String name) {
        NetClient.getInstance()
                .initLocationManager(DouYinHttpInterf.class, new VertinessHeader2(), DouyinDataUtil.getBaseUrl())
                .getCreTargetSystemArr(key, type, name)
                .enqueue(new Callback<CreTargetSystemArrInfo>() {
                    @Override
                    public void onResponse(Call<CreTargetSystemArrInfo> call, Response<CreTargetSystemArrInfo> response) {
                        // isSuccessful accepts any 2xx code, not just 200; the body must also be
                        // present and have status true.
                        if (response.isSuccessful() && response.body() != null && response.body().isStatus()){
                            // A successful reply whose data list is null or empty is still
                            // reported as a failure ("no channel configured"), so the success
                            // callback always carries at least one entry.
                            if (response.body().getData() != null && response.body().getData().size() != 0) {
                                mListener.creTargetSystemArrSuccess(response.body());
                            }else {
                                mListener.creTargetSystemArrFail("未配置签发渠道");
                            }
                        }else {
                            // The server's msg is preferred; otherwise a fixed "no channel
                            // obtained" text is used.
                            if (response.body() != null && !TextUtils.isEmpty(response.body().getMsg())){
                                mListener.creTargetSystemArrFail(response.body().getMsg());
                            }else {
                                mListener.creTargetSystemArrFail("未获取到签发渠道");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CreTargetSystemArrInfo> call, Throwable t) {
                        // Timeouts and connect errors give a "network interrupted" message; other
                        // throwables pass getMessage(), which may be null.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (mListener != null) {
                                mListener.creTargetSystemArrFail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (mListener != null) {
                                mListener.creTargetSystemArrFail(t.getMessage());
                            }
                        }
                    }
                });
    }
}
