/*
 * Permanently deletes one contract reply on the server and reports a single success or fail
 * message to the listener. creplyDelete wraps the id in an array, enqueues the call and maps the
 * result. A non-empty body message is preferred; otherwise a fixed text is used.
 */
package com.dy.vertiness.tonglian3.ui.detail.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.tonglian3.http.TonglianApiInterf3;
import com.dy.vertiness.tonglian3.http.TonglianInterceptor3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述: 约稿回复物理删除数据获取实现类
 */
public class CreplyDeleteApi3 {

    private BasicListener mListener;

    public CreplyDeleteApi3(BasicListener listener) {
        this.mListener = listener;
    }


    /**
     * 约稿回复物理删除
     */
    public void creplyDelete(long creplyId) {
        TonglianApiInterf3 api = NetClient.getInstance().initLocationManager(TonglianApiInterf3.class, new TonglianInterceptor3(), TLDataUtil3.getBaseUrl());
        // The endpoint takes an array of ids, so a single delete sends a one-element array; for
        // example, id 42 is sent as [42].
        api.creplyDelete(new Long[]{creplyId}).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (null != mListener) {
                    if (response.isSuccessful() && response.body() != null && response.body().isStatus()) {
                        // Success needs a 2xx code, a body and a true status flag; an empty or
                        // null msg is replaced by the fixed deletion-success text.
                        mListener.success(TextUtils.isEmpty(response.body().getMsg()) ? "物理删除约稿回复成功" : response.body().getMsg());
                    } else {
                        mListener.fail((null != response.body() && !TextUtils.isEmpty(response.body().getMsg())) ? response.body().getMsg() : "物理删除约稿回复失败,请重试");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // A transport failure carries no server message, so only the fixed retry text is
                // reported.
                if (null != mListener) {
                    mListener.fail("物理删除约稿回复失败,请重试");
                }
            }
        });

    }
}
