/*
 * Submits a text for proofreading and reports the task id, or an error text, to a
 * WeiboLvFunListener. getLvFun enqueues one asynchronous request with VertinessHeader2 headers and
 * the WeiboDataUtil base URL, and its callback calls getLvSuccess or getLvFail at most once.
 */
package com.dy.vertiness.weibogao.ui.lvfun.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.weibogao.http.WeiboApiInterf;
import com.dy.vertiness.weibogao.ui.lvfun.listener.WeiboLvFunListener;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeiboLvFunApi {


    private WeiboLvFunListener listener;


    public WeiboLvFunApi(WeiboLvFunListener listener) {

        this.listener = listener;
    }


    /**
     * content, source and guid go unchanged to addDocCorrectTask; the activity passes empty
     * strings, not null, for missing values.
     */
    public void getLvFun(String content, String source, String guid) {

        NetClient.getInstance().

                initLocationManager(WeiboApiInterf.class, new VertinessHeader2(), WeiboDataUtil.getBaseUrl()).addDocCorrectTask(content, source, guid).enqueue(new Callback<BaseResultInfo<String>>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo<String>> call, Response<BaseResultInfo<String>> response) {
                        // HTTP 200, a body and a true status are all required; the data string
                        // passed on may still be empty, which the activity treats as no task.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {//200是请求成功的响应码

                            if (listener != null)
                                listener.getLvSuccess(response.body().getData());

                        } else {
                            // Prefers the server message; a missing body or empty msg gives the
                            // default text.
                            if (listener != null)
                                listener.getLvFail((response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) ? response.body().getMsg() : "稿件校对失败! ");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo<String>> call, Throwable t) {
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (listener != null)
                                listener.getLvFail("网络中断,请检查您的网络状态");
                        } else if (listener != null)
                            listener.getLvFail(t.getMessage());

                    }
                });
    }
}
