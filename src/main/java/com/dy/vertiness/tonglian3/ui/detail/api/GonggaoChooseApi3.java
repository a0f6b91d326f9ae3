/*
 * Sends a choose request for the item with the given id, usage and display tag, then reports
 * through the listener: chooseSuccess or chooseFail, each with a text. The result mapping matches
 * CreplyChooseApi3.choose; only the endpoint and the listener type differ.
 */
package com.dy.vertiness.tonglian3.ui.detail.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.tonglian3.http.TonglianApiInterf3;
import com.dy.vertiness.tonglian3.http.TonglianInterceptor3;
import com.dy.vertiness.tonglian3.ui.detail.info.GonggaoChooseInfo3;
import com.dy.vertiness.tonglian3.ui.detail.listener.GonggaoChooseListener3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述: 公告选用接口请求实现类
 */
public class GonggaoChooseApi3 {

    private GonggaoChooseListener3 mListener;

    public GonggaoChooseApi3( GonggaoChooseListener3 listener) {
        this.mListener = listener;
    }

    /**
     * No null or range check is made on id, usefor or displaytag; they go straight into
     * api.choose. The listener is used without a null check, so it must be set before a response
     * arrives.
     */
    public void choose(long id,  int usefor, int displaytag) {
        TonglianApiInterf3 api = NetClient.getInstance().initLocationManager(TonglianApiInterf3.class, new TonglianInterceptor3(), TLDataUtil3.getBaseUrl());
        api.choose(id, usefor, displaytag).enqueue(new Callback<GonggaoChooseInfo3>() {
            @Override
            public void onResponse(Call<GonggaoChooseInfo3> call, Response<GonggaoChooseInfo3> response) {
                // isSuccessful covers any HTTP 2xx code, and the body must also exist and report
                // status true. A 2xx reply with status false falls into the else branch and uses
                // the body's msg if one is present.
                if (response.isSuccessful() && null != response.body() && response.body().isStatus()) {
                    if (!TextUtils.isEmpty(response.body().getMsg())) {
                        mListener.chooseSuccess(response.body().getMsg());
                    } else {
                        mListener.chooseSuccess("选用成功");
                    }
                } else {
                    if (null != response.body() && !TextUtils.isEmpty(response.body().getMsg())) {
                        mListener.chooseFail(response.body().getMsg());
                    } else {
                        mListener.chooseFail("选用稿件失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<GonggaoChooseInfo3> call, Throwable t) {
                // Socket timeouts and connect failures map to the same network text; other errors
                // pass t.getMessage() through as is.
                if (t instanceof SocketTimeoutException) {
                    mListener.chooseFail("网络连接失败");
                } else if (t instanceof ConnectException) {
                    mListener.chooseFail("网络连接失败");
                } else {
                    mListener.chooseFail(t.getMessage());
                }
            }
        });

    }
}
