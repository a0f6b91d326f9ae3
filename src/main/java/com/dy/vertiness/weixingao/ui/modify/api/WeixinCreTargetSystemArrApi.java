/*
 * Fetches the target systems for a task, keyed by parent guid, task guid and task code. It reports
 * either the CreTargetSystemArrInfo or a failure message to a CreTargetSystemArrListener. An empty
 * target list is reported as a failure, so the success callback only receives data with at least
 * one entry.
 */
package com.dy.vertiness.weixingao.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.tonggao.ui.modify.info.CreTargetSystemArrInfo;
import com.dy.vertiness.tonggao.ui.modify.listener.CreTargetSystemArrListener;
import com.dy.vertiness.weixingao.http.WeixinApiInterf;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeixinCreTargetSystemArrApi {

    private CreTargetSystemArrListener mListener;

    public WeixinCreTargetSystemArrApi(CreTargetSystemArrListener mListener) {
        this.mListener = mListener;
    }

    public void getCreTargetSys(String parentGuid, String taskGuid, String taskCode) {
        NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader2(), WeixinDataUtil.getBaseUrl())
                .getCreTargetSystemArr(parentGuid, taskGuid, taskCode)
                .enqueue(new Callback<CreTargetSystemArrInfo>() {
                    @Override
                    public void onResponse(Call<CreTargetSystemArrInfo> call, Response<CreTargetSystemArrInfo> response) {
                        // This check uses isSuccessful, so any 2xx code passes, for example a 204
                        // with a parsed body. On this path mListener is called without a null
                        // check, so it must be set before the reply arrives.
                        if (response.isSuccessful() && response.body() != null && response.body().isStatus()) {
                            // A null or zero-size data list becomes a failure with a fixed
                            // message. The return keeps the success callback below from also
                            // running.
                            if (response.body().getData() == null || response.body().getData().size() == 0) {
                                mListener.creTargetSystemArrFail("未配置签发渠道");
                                return;
                            }
                            mListener.creTargetSystemArrSuccess(response.body());
                        } else {
                            // A non-empty server msg wins. A missing body, which Retrofit gives
                            // for non-2xx replies, falls back to a fixed message.
                            if (response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) {
                                mListener.creTargetSystemArrFail(response.body().getMsg());
                            } else {
                                mListener.creTargetSystemArrFail("未获取到签发渠道");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CreTargetSystemArrInfo> call, Throwable t) {
                        // Timeouts and refused connections get a fixed network message. Any other
                        // throwable forwards getMessage, which can be null.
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
