/*
 * Sends a contract-reply review suggestion to the server and reports the outcome to the listener
 * given at construction as a single message string. addCreplyCensor gets the API proxy from the
 * shared client with the base URL and interceptor, then enqueues the call. The asynchronous result
 * becomes either success or fail, preferring the server's message. A null request sends nothing
 * and calls neither.
 */
package com.dy.vertiness.tonglian3.ui.detail.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.tonglian3.http.TonglianApiInterf3;
import com.dy.vertiness.tonglian3.http.TonglianInterceptor3;
import com.dy.vertiness.tonglian3.main.info.CreplyCensorReq3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述: 约稿回复审核数据获取实现类
 */
public class CreplyCensorApi3 {

    /**
     * May be null: every callback checks it first, so with a null listener the request still runs
     * but its result is dropped.
     */
    private BasicListener mListener;

    public CreplyCensorApi3(BasicListener listener) {
        this.mListener = listener;
    }

    /**
     * 添加审核建议内容
     *
     * @param req 约稿回复审核数据
     */
    public void addCreplyCensor(CreplyCensorReq3 req) {
        if (req == null) {
            return;
        }
        TonglianApiInterf3 api = NetClient.getInstance().initLocationManager(TonglianApiInterf3.class, new TonglianInterceptor3(), TLDataUtil3.getBaseUrl());
        api.addCreplyCensor(req).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (null != mListener) {
                    // Success needs all three: an HTTP 2xx code, a parsed body and the body's own
                    // status flag. A 200 reply whose status is false takes the fail branch.
                    if (response.isSuccessful() && response.body() != null && response.body().isStatus()) {
                        mListener.success(TextUtils.isEmpty(response.body().getMsg()) ? "新增约稿回复审核成功" : response.body().getMsg());
                    } else {
                        mListener.fail((null != response.body() && !TextUtils.isEmpty(response.body().getMsg())) ? response.body().getMsg() : "新增约稿回复审核失败,请重试");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (null != mListener) {
                    mListener.fail("新增约稿回复审核失败,请重试");
                }
            }
        });

    }
}
