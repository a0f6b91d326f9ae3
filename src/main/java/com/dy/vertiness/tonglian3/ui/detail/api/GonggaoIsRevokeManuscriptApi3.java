/*
 * Queries whether the manuscript with the given id may be withdrawn and reports only a boolean to
 * the listener. Server refusal, non-200 replies, missing bodies and network errors all collapse
 * into isRevoke(false). The message in the body is never read.
 */
package com.dy.vertiness.tonglian3.ui.detail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.tonglian3.http.TonglianApiInterf3;
import com.dy.vertiness.tonglian3.http.TonglianInterceptor3;
import com.dy.vertiness.tonglian3.ui.detail.listener.GonggaoIsRevokeManuscriptListener3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述: 是否可撤稿的接口请求实现类
 */
public class GonggaoIsRevokeManuscriptApi3 {

    private GonggaoIsRevokeManuscriptListener3 mListener;

    public GonggaoIsRevokeManuscriptApi3(GonggaoIsRevokeManuscriptListener3 listener) {
        this.mListener = listener;
    }

    public void isRevoke(String id) {
        TonglianApiInterf3 api = NetClient.getInstance().initLocationManager(TonglianApiInterf3.class, new TonglianInterceptor3(), TLDataUtil3.getBaseUrl());
        api.isRevokeManuscript(id).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // true needs HTTP code exactly 200, a body and a true status flag. For example, a
                // 200 with status false, or a 202 with status true, both give false.
                if (200 == response.code() && null != response.body() && response.body().isStatus()) {
                    mListener.isRevoke(true);
                } else {
                    mListener.isRevoke(false);
                }

            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                mListener.isRevoke(false);
            }
        });

    }
}
