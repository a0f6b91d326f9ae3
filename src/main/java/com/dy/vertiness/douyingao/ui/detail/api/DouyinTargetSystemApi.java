/*
 * Fetches target-system information for a date range and reports it to a
 * DouyinTargetSystemListener. getTargetSystem enqueues getMbTargetSystemArr with both dates as
 * given. Its callback chooses targetSystemSuccess or targetSystemFail using the same rules as the
 * other classes here: HTTP 200, a non-null body and status true.
 */
package com.dy.vertiness.douyingao.ui.detail.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.douyingao.http.DouYinHttpInterf;
import com.dy.vertiness.douyingao.ui.detail.info.DouyinTargetSystemInfo;
import com.dy.vertiness.douyingao.ui.detail.listener.DouyinTargetSystemListener;
import com.dy.vertiness.douyingao.util.DouyinDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DouyinTargetSystemApi {
    /**
     * May be null. Every callback branch checks it first, so a null listener drops the result
     * without throwing.
     */
    private DouyinTargetSystemListener listener;

    public DouyinTargetSystemApi(DouyinTargetSystemListener listener){
        this.listener = listener;
    }

    /**
     * startDate and endDate are forwarded as strings, with no parsing, empty check or order check
     * in this method.
     */
    public void getTargetSystem(String startDate, String endDate){
        Callback<DouyinTargetSystemInfo> callback = new Callback<DouyinTargetSystemInfo>() {
            @Override
            public void onResponse(Call<DouyinTargetSystemInfo> call, Response<DouyinTargetSystemInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()){
                    if (listener != null){
                        listener.targetSystemSuccess(response.body());
                    }
                }else {
                    if (listener != null){
                        // A null body or an empty msg gives the default target-system failure
                        // text; otherwise the server msg is passed on.
                        listener.targetSystemFail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "获取通稿目标系统信息失败！" : response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<DouyinTargetSystemInfo> call, Throwable t) {
                // Timeouts and connect errors use a different text from the other classes, asking
                // the user to check the network state. Any other throwable forwards getMessage().
                if (t instanceof SocketTimeoutException){
                    if (listener != null){
                        listener.targetSystemFail("网络中断,请检查您的网络状态");
                    }
                }else if(t instanceof ConnectException) {
                    if (listener != null){
                        listener.targetSystemFail("网络中断,请检查您的网络状态");
                    }
                }else {
                    if (listener != null){
                        listener.targetSystemFail(t.getMessage());
                    }
                }
            }
        };
        NetClient.getInstance().initLocationManager(DouYinHttpInterf.class, new VertinessHeader2(), DouyinDataUtil.getBaseUrl()).getMbTargetSystemArr(startDate, endDate).enqueue(callback);
    }
}
