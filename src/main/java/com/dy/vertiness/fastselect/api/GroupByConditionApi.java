/*
 * Fetches the group list and reports it to a GroupByConditionListener, with QunzukuActivity as the
 * caller in this code. It builds the interface through NetClient in the same way as the other APIs
 * here, sends listFileBaseGroupByCondition with an empty string, and enqueues the call so the
 * result arrives asynchronously. Success needs HTTP 200, a body and isStatus true, and every other
 * outcome becomes a failure message.
 */
package com.dy.vertiness.fastselect.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.fastselect.http.FastSelectHttpInterf;
import com.dy.vertiness.fastselect.info.GroupByConditionInfo;
import com.dy.vertiness.fastselect.listener.GroupByConditionListener;
import com.dy.vertiness.fastselect.util.FastSelectDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupByConditionApi {

    private GroupByConditionListener listener;

    public GroupByConditionApi(GroupByConditionListener listener) {
        this.listener = listener;
    }

    /**
     * Takes no parameters, so the condition sent is always the empty string.
     */
    public void groupByCondition() {
        NetClient.getInstance()
                .initLocationManager(FastSelectHttpInterf.class, new VertinessHeader2(), FastSelectDataUtil.getBaseUrl())
                .listFileBaseGroupByCondition("")
                .enqueue(new Callback<GroupByConditionInfo>() {
                    @Override
                    public void onResponse(Call<GroupByConditionInfo> call, Response<GroupByConditionInfo> response) {
                        // A 200 with a null body or status false goes to the failure branch.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                listener.getGroupConditionSuccess(response.body());
                            }
                        } else {
                            if (listener != null) {
                                // Uses the server's msg when the body has one, and otherwise a
                                // fixed fallback text.
                                listener.getGroupConditionFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg())?
                                        response.body().getMsg() : "查询公共库或个人库失败！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GroupByConditionInfo> call, Throwable t) {
                        // A timeout and a refused connection give the same fixed network message.
                        if (t instanceof SocketTimeoutException) {
                            if (listener != null) {
                                listener.getGroupConditionFail("网络中断,请检查您的网络状态");
                            }
                        } else if (t instanceof ConnectException) {
                            if (listener != null) {
                                listener.getGroupConditionFail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                // Other errors pass the throwable's own message through, which may
                                // be null.
                                listener.getGroupConditionFail(t.getMessage());
                            }
                        }
                    }
                });
    }

}
