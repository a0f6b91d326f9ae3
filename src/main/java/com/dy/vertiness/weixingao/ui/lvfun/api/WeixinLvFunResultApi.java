/*
 * Fetches the correction result for a task id and reports it to a listener. getResult enqueues one
 * call each time it runs, so each poll from the caller is a separate request. A 200 reply with a
 * true status passes its data string to getLvResultSuccess. Anything else goes to getLvResultFail
 * with a message.
 */
package com.dy.vertiness.weixingao.ui.lvfun.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.weixingao.http.WeixinApiInterf;
import com.dy.vertiness.weixingao.ui.lvfun.listener.WeinxinLvFunResultListener;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeixinLvFunResultApi {
    private WeinxinLvFunResultListener listener;

    public WeixinLvFunResultApi(WeinxinLvFunResultListener listener) {
        this.listener = listener;
    }


    public void getResult(String id) {
        // The id is sent as given; a null id is not checked here.
        Call<BaseResultInfo<String>> call = NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader2(), WeixinDataUtil.getBaseUrl()).getManuscriptDocCorrectResult(id);
        call.enqueue(new Callback<BaseResultInfo<String>>() {
            @Override
            public void onResponse(Call<BaseResultInfo<String>> call, Response<BaseResultInfo<String>> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        // Data is forwarded even when null, and the activity treats null as a
                        // result that is not ready yet and polls again.
                        listener.getLvResultSuccess(response.body().getData());
                    }
                } else {
                    if (listener != null) {
                        // Falls back to a fixed correction-failed text when the body or its
                        // message is missing or empty.
                        listener.getLvResultFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg(): "稿件校对失败! ");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo<String>> call, Throwable t) {
                // Timeouts and refused connections give a network text; other errors pass their
                // own message, which may be null.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.getLvResultFail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.getLvResultFail(t.getMessage());
                    }
                }
            }
        });
    }


}
