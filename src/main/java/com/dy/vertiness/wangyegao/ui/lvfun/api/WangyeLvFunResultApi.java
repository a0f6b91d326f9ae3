/*
 * Fetches the proofreading result for one task id and hands the server's data string to its
 * listener. A null data value with a true status reaches getLvResultSuccess, which the activity
 * reads as not ready yet. Each call makes one request and leaves repetition to the caller.
 */
package com.dy.vertiness.wangyegao.ui.lvfun.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.wangyegao.http.WangyeApiInterf;
import com.dy.vertiness.wangyegao.ui.lvfun.listener.WangyeLvFunResultListener;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WangyeLvFunResultApi {
    /**
     * Optional; with a null listener every outcome is silently ignored.
     */
    private WangyeLvFunResultListener listener;

    public WangyeLvFunResultApi(WangyeLvFunResultListener listener) {
        this.listener = listener;
    }

    public void getResult(String taskId) {
        NetClient.getInstance().initLocationManager(WangyeApiInterf.class, new VertinessHeader2(), WangyeDataUtil.getBaseUrl())
                .getManuscriptDocCorrectResult(taskId).enqueue(new Callback<BaseResultInfo<String>>() {
            @Override
            public void onResponse(Call<BaseResultInfo<String>> call, Response<BaseResultInfo<String>> response) {
                // HTTP errors, a missing body and a false status all take the fail path, using the
                // server message when it is non-empty.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null)
                        listener.getLvResultSuccess(response.body().getData());
                } else {
                    if (listener != null)
                        listener.getLvResultFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "稿件校对失败! ");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo<String>> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    //断网了
                    if (listener != null)
                        listener.getLvResultFail("网络中断,请检查您的网络状态");
                } else {
                    // Other throwables forward getMessage, which may be null.
                    if (listener != null)
                        listener.getLvResultFail(t.getMessage());
                }
            }
        });
    }
}
