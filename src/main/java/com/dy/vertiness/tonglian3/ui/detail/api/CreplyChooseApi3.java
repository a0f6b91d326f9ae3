/*
 * Asks the server to mark a contract reply as chosen with the given usage and display tag, then
 * turns the asynchronous result into one success or fail message for the listener. The listener is
 * called on every path without a null check, so it must be non-null by the time the response or
 * failure arrives.
 */
package com.dy.vertiness.tonglian3.ui.detail.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.tonglian3.http.TonglianApiInterf3;
import com.dy.vertiness.tonglian3.http.TonglianInterceptor3;
import com.dy.vertiness.tonglian3.ui.detail.info.GonggaoChooseInfo3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述: 约稿回复选用接口请求实现类
 */
public class CreplyChooseApi3 {

    private BasicListener mListener;

    public CreplyChooseApi3( BasicListener listener) {
        this.mListener = listener;
    }

    /**
     * 选用稿件
     */
    public void choose(long id,  int usefor, int displaytag) {
        TonglianApiInterf3 api = NetClient.getInstance().initLocationManager(TonglianApiInterf3.class, new TonglianInterceptor3(), TLDataUtil3.getBaseUrl());
        api.creplyChoose(id, usefor, displaytag).enqueue(new Callback<GonggaoChooseInfo3>() {
            @Override
            public void onResponse(Call<GonggaoChooseInfo3> call, Response<GonggaoChooseInfo3> response) {
                if (response.isSuccessful() && null != response.body() && response.body().isStatus()) {
                    // The server's message wins when it is non-empty; a null or empty msg falls
                    // back to the fixed success text.
                    if (!TextUtils.isEmpty(response.body().getMsg())) {
                        mListener.success(response.body().getMsg());
                    } else {
                        mListener.success("选用成功");
                    }
                } else {
                    // A non-2xx reply, a missing body or a false status all land here; the body's
                    // msg is used only if a body exists and its msg is non-empty.
                    if (null != response.body() && !TextUtils.isEmpty(response.body().getMsg())) {
                        mListener.fail(response.body().getMsg());
                    } else {
                        mListener.fail("选用稿件失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<GonggaoChooseInfo3> call, Throwable t) {
                // Timeouts and refused connections both get the same fixed network text; any other
                // Throwable passes its own message through unchanged.
                if (t instanceof SocketTimeoutException) {
                    mListener.fail("网络连接失败");
                } else if (t instanceof ConnectException) {
                    mListener.fail("网络连接失败");
                } else {
                    mListener.fail(t.getMessage());
                }
            }
        });

    }
}
