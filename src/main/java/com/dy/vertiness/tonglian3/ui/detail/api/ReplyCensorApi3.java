/*
 * Fetches the review suggestions for a manuscript by id and passes the parsed result to the
 * listener. The listener hears only about success. A null id returns before any request, and a
 * non-2xx reply, a missing body or a false status produce no callback.
 */
package com.dy.vertiness.tonglian3.ui.detail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.tonglian3.http.TonglianApiInterf3;
import com.dy.vertiness.tonglian3.http.TonglianInterceptor3;
import com.dy.vertiness.tonglian3.main.info.ReplyCensorInfo3;
import com.dy.vertiness.tonglian3.ui.detail.listener.ReplyCensorListener3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述: 获取稿件审核数据获取实现类
 */
public class ReplyCensorApi3 {

    /**
     * May be null; the response handler checks it before use.
     */
    private ReplyCensorListener3 mListener;

    public ReplyCensorApi3(ReplyCensorListener3 listener) {
        this.mListener = listener;
    }


    /**
     * 获取约稿 稿件审核建议
     */
    public void replyDetail(String id) {
        // A null id sends nothing and calls nothing; an empty string is not filtered out and is
        // sent as is.
        if (id == null) {
            return;
        }
        TonglianApiInterf3 api = NetClient.getInstance().initLocationManager(TonglianApiInterf3.class, new TonglianInterceptor3(), TLDataUtil3.getBaseUrl());
        api.getCensorMessageById(id).enqueue(new Callback<ReplyCensorInfo3>() {
            @Override
            public void onResponse(Call<ReplyCensorInfo3> call, Response<ReplyCensorInfo3> response) {
                if (null != mListener) {
                    if (response.isSuccessful() && response.body() != null && response.body().isStatus()) {
                        mListener.replyCensor(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<ReplyCensorInfo3> call, Throwable t) {
            }
        });

    }
}
