/*
 * Asks the server whether the item with the given id can be audited and reduces the answer to a
 * boolean for the listener. Every outcome, including a transport failure, yields exactly one
 * isCanAuditTask call. The caller therefore cannot tell an error from a plain "no".
 */
package com.dy.vertiness.tonglian3.ui.detail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.tonglian3.http.TonglianApiInterf3;
import com.dy.vertiness.tonglian3.http.TonglianInterceptor3;
import com.dy.vertiness.tonglian3.ui.detail.listener.GonggaoIsCanAuditTaskListener3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述: 是否可审核任务的接口请求实现类
 */
public class GonggaoIsCanAuditTaskApi3 {

    private GonggaoIsCanAuditTaskListener3 mListener;

    public GonggaoIsCanAuditTaskApi3(GonggaoIsCanAuditTaskListener3 listener) {
        this.mListener = listener;
    }

    public void isCanAuditTask(String id) {
        TonglianApiInterf3 api = NetClient.getInstance().initLocationManager(TonglianApiInterf3.class, new TonglianInterceptor3(), TLDataUtil3.getBaseUrl());
        api.isCanAuditTask(id).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // This checks for code exactly 200 rather than any 2xx, so a 201 or 204 reply
                // gives false even when the body status is true.
                if (200 == response.code() && null != response.body() && response.body().isStatus()) {
                    mListener.isCanAuditTask(true);
                } else {
                    mListener.isCanAuditTask(false);
                }

            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                mListener.isCanAuditTask(false);
            }
        });

    }
}
