/*
 * Submits text for proofreading as an asynchronous task and passes the server's data string, which
 * the caller uses as the task id, to its listener. The service is built per call with the second
 * header set and the configured base URL. Each Retrofit callback ends in getLvSuccess or
 * getLvFail.
 */
package com.dy.vertiness.wangyegao.ui.lvfun.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.wangyegao.http.WangyeApiInterf;
import com.dy.vertiness.wangyegao.ui.lvfun.listener.WangyeLvFunListener;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WangyeLvFunApi {

    /**
     * Null is allowed; every callback skips reporting when it is.
     */
    private WangyeLvFunListener listener;

    public WangyeLvFunApi(WangyeLvFunListener listener) {
        this.listener = listener;
    }

    /**
     * @param berttext 待校对的文本内容
     * @param terminal 对接的平台
     * @param guid     业务guid
     */
    public void getLvFun(String berttext, String terminal, String guid) {
        NetClient.getInstance().initLocationManager(WangyeApiInterf.class, new VertinessHeader2(), WangyeDataUtil.getBaseUrl())
                .addDocCorrectTask(berttext, terminal, guid).enqueue(new Callback<BaseResultInfo<String>>() {
            @Override
            public void onResponse(Call<BaseResultInfo<String>> call, Response<BaseResultInfo<String>> response) {
                // Success needs HTTP 200, a body and a true status; the data passed on may still
                // be empty, which the activity treats as no task.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null)
                        listener.getLvSuccess(response.body().getData());
                } else {
                    if (listener != null)
                        listener.getLvFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "稿件校对失败! ");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo<String>> call, Throwable t) {
                // Timeouts and refused connections are reported with a fixed network message
                // instead of the exception text.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    //断网了
                    if (listener != null)
                        listener.getLvFail("网络中断,请检查您的网络状态");
                } else {
                    if (listener != null)
                        listener.getLvFail(t.getMessage());
                }
            }
        });
    }

}
