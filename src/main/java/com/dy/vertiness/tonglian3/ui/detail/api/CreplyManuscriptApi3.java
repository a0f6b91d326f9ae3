/*
 * Creates or updates a contract reply and hands the parsed result object, not just a message, to a
 * dedicated listener. replyDetail picks one of two endpoints from the isPatch flag, enqueues the
 * call, and reports either creplyManuscriptSuccess with the body or creplyManuscriptFail with a
 * message. A null request is reported as a failure at once, without any network call.
 */
package com.dy.vertiness.tonglian3.ui.detail.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.tonglian3.http.TonglianApiInterf3;
import com.dy.vertiness.tonglian3.http.TonglianInterceptor3;
import com.dy.vertiness.tonglian3.main.info.CreplyManuscriptReq3;
import com.dy.vertiness.tonglian3.ui.detail.info.CreplyManuscriptInfo3;
import com.dy.vertiness.tonglian3.ui.detail.listener.CreplyManuscriptListener3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述: 约稿回复新建/修改实现类
 */
public class CreplyManuscriptApi3 {

    private CreplyManuscriptListener3 mListener;

    public CreplyManuscriptApi3(CreplyManuscriptListener3 listener) {
        this.mListener = listener;
    }


    /**
     * 新建或修改约稿回复
     *
     * @param req     约稿回复数据
     * @param isPatch true 时修改，否则新建
     */
    public void replyDetail(CreplyManuscriptReq3 req, boolean isPatch) {
        // A null request fails synchronously, so the caller receives the fail callback before
        // replyDetail returns.
        if (req == null) {
            if (null != mListener) {
                mListener.creplyManuscriptFail("新建/修改失败,请重试");
            }
            return;
        }
        TonglianApiInterf3 api = NetClient.getInstance().initLocationManager(TonglianApiInterf3.class, new TonglianInterceptor3(), TLDataUtil3.getBaseUrl());
        Call<CreplyManuscriptInfo3> call;
        // true sends creplyManuscriptPUT to modify an existing reply; false sends creplyManuscript
        // to create a new one. Both use the same callback below.
        if (isPatch) {
            call = api.creplyManuscriptPUT(req);
        } else {
            call = api.creplyManuscript(req);
        }
        call.enqueue(new Callback<CreplyManuscriptInfo3>() {
            @Override
            public void onResponse(Call<CreplyManuscriptInfo3> call, Response<CreplyManuscriptInfo3> response) {
                if (null != mListener) {
                    // Only a 2xx reply with a parsed body and a true status reaches the success
                    // path, which passes the whole body object on.
                    if (response.isSuccessful() && response.body() != null && response.body().isStatus()) {
                        mListener.creplyManuscriptSuccess(response.body());
                    } else {
                        // The server's msg is preferred when it is non-empty; otherwise the
                        // generic create/modify failure text is used.
                        mListener.creplyManuscriptFail((null != response.body() && !TextUtils.isEmpty(response.body().getMsg())) ? response.body().getMsg() : "新建/修改失败,请重试");
                    }
                }
            }

            @Override
            public void onFailure(Call<CreplyManuscriptInfo3> call, Throwable t) {
                if (null != mListener) {
                    mListener.creplyManuscriptFail("新建/修改失败,请重试");
                }
            }
        });

    }
}
