/*
 * Fetches one announcement's detail by id and reports it to a GonggaoDetailListener3 through an
 * enqueued Retrofit call. Success requires HTTP 200 with a body whose status is true, and every
 * other outcome ends in detailFail with a message.
 */
package com.dy.vertiness.tonglian3.ui.create.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.tonglian3.http.TonglianApiInterf3;
import com.dy.vertiness.tonglian3.http.TonglianInterceptor3;
import com.dy.vertiness.tonglian3.ui.create.info.GonggaoDetailInfo3;
import com.dy.vertiness.tonglian3.ui.create.listener.GonggaoDetailListener3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 通联应用-公告-详情 Api
 */
public class GonggaoDetailApi3 {

    /**
     * Receives results; both callbacks call it without a null check, so it must be set when a
     * reply arrives.
     */
    private GonggaoDetailListener3 mListener;

    public GonggaoDetailApi3(GonggaoDetailListener3 listener) {
        this.mListener = listener;
    }

    /**
     * Returns immediately; the result arrives later through mListener.detailSuccess or detailFail.
     */
    public void detail(long id) {
        NetClient.getInstance()
                .initLocationManager(TonglianApiInterf3.class, new TonglianInterceptor3(), TLDataUtil3.getBaseUrl())
                .gonggaoDetail(id).enqueue(new Callback<GonggaoDetailInfo3>() {
            @Override
            public void onResponse(Call<GonggaoDetailInfo3> call, Response<GonggaoDetailInfo3> response) {
                // A 200 reply with a false status still fails, carrying the body's message when it
                // has one, else a fixed default text.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    //通知成功
                    mListener.detailSuccess(response.body());
                } else {
                    //通知失败，并返回原因信息
                    mListener.detailFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "查询详情失败");
                }
            }

            @Override
            public void onFailure(Call<GonggaoDetailInfo3> call, Throwable t) {
                // Timeouts and connection failures map to one network message; other errors pass
                // their own, possibly null, message.
                if (t instanceof SocketTimeoutException) {
                    mListener.detailFail("网络连接失败");
                } else if (t instanceof ConnectException) {
                    mListener.detailFail("网络连接失败");
                } else {
                    mListener.detailFail(t.getMessage());
                }
            }
        });
    }
}
