/*
 * Queries the proofreading result of one task and passes the data string, or an error text, to a
 * WeiboLvFunResultListener. getResult enqueues one asynchronous request with VertinessHeader2
 * headers and the WeiboDataUtil base URL; each call yields at most one listener callback.
 */
package com.dy.vertiness.weibogao.ui.lvfun.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.weibogao.http.WeiboApiInterf;
import com.dy.vertiness.weibogao.ui.lvfun.listener.WeiboLvFunResultListener;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeiboLvFunResultApi {


    private WeiboLvFunResultListener listener;


    public WeiboLvFunResultApi(WeiboLvFunResultListener listener) {

        this.listener = listener;
    }


    /**
     * Called repeatedly for the same taskId while polling; each call sends its own request.
     */
    public void getResult(String taskId ) {

        NetClient.getInstance().

                initLocationManager(WeiboApiInterf.class, new VertinessHeader2(), WeiboDataUtil.getBaseUrl()).getManuscriptDocCorrectResult(taskId).enqueue(new Callback<BaseResultInfo<String>>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo<String>> call, Response<BaseResultInfo<String>> response) {
                        // A successful reply can carry null data; it still goes to
                        // getLvResultSuccess, where null means not ready.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {//200是请求成功的响应码

                            if (listener != null)
                                listener.getLvResultSuccess(response.body().getData());

                        } else {
                            // Server rejections use the server message when non-empty, else the
                            // default text, and end polling in the activity.
                            if (listener != null)
                                listener.getLvResultFail((response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) ? response.body().getMsg() : "稿件校对失败! ");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo<String>> call, Throwable t) {
                        // Timeouts and refused connections map to a fixed network message; other
                        // errors forward their own message, which may be null.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (listener != null)
                                listener.getLvResultFail("网络中断,请检查您的网络状态");
                        } else if (listener != null)
                            listener.getLvResultFail(t.getMessage());

                    }
                });
    }
}
