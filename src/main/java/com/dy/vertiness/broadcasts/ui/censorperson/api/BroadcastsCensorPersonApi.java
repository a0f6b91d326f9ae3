/*
 * Wraps one asynchronous request for the list of users who may act as reviewers. Each call builds
 * the service interface through NetClient, using VertinessHeader2 and the base URL from
 * BroadcastsDataUtil, then enqueues getUserList. A reply counts as success only when it is HTTP
 * 200, has a body and that body's status is true; every other outcome goes to the failure callback
 * with a message.
 */
package com.dy.vertiness.broadcasts.ui.censorperson.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.broadcasts.http.BroadcastsApiInterf;
import com.dy.vertiness.broadcasts.ui.censorperson.info.BroadcastsUserListInfo;
import com.dy.vertiness.broadcasts.ui.censorperson.listener.BroadcastsCensorPersonListener;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BroadcastsCensorPersonApi {

    /**
     * May be null; every callback checks it before calling, so results are then silently dropped.
     */
    private BroadcastsCensorPersonListener listener;

    public BroadcastsCensorPersonApi(BroadcastsCensorPersonListener listener) {
        this.listener = listener;
    }

    /**
     * The activity passes its mainGuid as billGuid; all three values go to getUserList in this
     * order.
     */
    public void getCensorPerson(String privilegeCode, String columnId, String billGuid){
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl()).getUserList(privilegeCode, columnId, billGuid).enqueue(new Callback<BroadcastsUserListInfo>() {
            @Override
            public void onResponse(Call<BroadcastsUserListInfo> call, Response<BroadcastsUserListInfo> response) {
                // An HTTP 200 reply whose body has status false still goes to the failure branch.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.getCensorPersonSuccess(response.body());
                    }
                } else {
                    if (listener != null) {
                        // Uses the server's msg when the body has a non-empty one; otherwise it
                        // uses the fixed fallback text.
                        listener.getCensorPersonFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "获取审核人员失败！");
                    }
                }
            }
            @Override
            public void onFailure(Call<BroadcastsUserListInfo> call, Throwable t) {
                // Timeouts and failed connections are reported with a fixed network-interruption
                // message instead of the exception text.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if(listener!=null) {
                        listener.getCensorPersonFail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if(listener!=null) {
                        // Other errors pass on t.getMessage(), which can be null.
                        listener.getCensorPersonFail(t.getMessage());
                    }
                }
            }
        });

    }
}
