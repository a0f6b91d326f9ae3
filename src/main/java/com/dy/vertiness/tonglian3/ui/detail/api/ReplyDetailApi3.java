/*
 * Loads the details of one contract reply by its numeric id and reports either the parsed detail
 * or a failure text to the listener. replyDetail enqueues getCreplyDetail. When a listener is set,
 * every outcome ends in exactly one listener call.
 */
package com.dy.vertiness.tonglian3.ui.detail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.tonglian3.http.TonglianApiInterf3;
import com.dy.vertiness.tonglian3.http.TonglianInterceptor3;
import com.dy.vertiness.tonglian3.main.info.ReplyDetailInfo3;
import com.dy.vertiness.tonglian3.ui.detail.listener.ReplyDetailListener3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述: 约稿回复详情数据获取实现类
 */
public class ReplyDetailApi3 {

    private ReplyDetailListener3 mListener;

    public ReplyDetailApi3(ReplyDetailListener3 listener) {
        this.mListener = listener;
    }


    /**
     * 获取回复详情
     */
    public void replyDetail(long creplyId) {
        TonglianApiInterf3 api = NetClient.getInstance().initLocationManager(TonglianApiInterf3.class, new TonglianInterceptor3(), TLDataUtil3.getBaseUrl());
        api.getCreplyDetail(creplyId).enqueue(new Callback<ReplyDetailInfo3>() {
            @Override
            public void onResponse(Call<ReplyDetailInfo3> call, Response<ReplyDetailInfo3> response) {
                if (null != mListener) {
                    // A successful detail needs an HTTP 2xx code, a parsed body and a true status.
                    // Any other reply, even one carrying a server message, gets the same fixed
                    // failure text used for network errors, so the body's msg is never shown.
                    if (response.isSuccessful() && response.body() != null && response.body().isStatus()) {
                        mListener.replyDetailSuccess(response.body());
                    } else {
                        mListener.replyDetailFail("获取回复详情失败");
                    }
                }

            }

            @Override
            public void onFailure(Call<ReplyDetailInfo3> call, Throwable t) {
                if (null != mListener) {
                    mListener.replyDetailFail("获取回复详情失败");
                }

            }
        });

    }
}
