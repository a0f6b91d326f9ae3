/*
 * Wraps three bill actions on the server: submitting a bill, censoring it, and batch-deleting its
 * items. Each result goes to one shared BasicListener as a success or failure text. All three
 * callbacks follow the same rules. The server's msg is preferred, and a fixed default is used when
 * msg is empty. Timeouts and refused connections become one network-interrupted message, and any
 * other throwable passes on its own message.
 */
package com.dy.vertiness.broadcasts.ui.billdetail.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.broadcasts.http.BroadcastsApiInterf;
import com.dy.vertiness.broadcasts.ui.billdetail.info.BroadcastsBillDeleteItemReq;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 广电提交 审核
 */
public class BroadcastsBillOperateApi {
    /**
     * One listener is shared by all three operations, and every callback checks it for null, so
     * with a null listener results are dropped silently.
     */
    BasicListener listener;

    public BroadcastsBillOperateApi(BasicListener listener) {
        this.listener = listener;
    }

    /**
     * The three arguments go unchanged to commitBill. The outcome reaches only the listener, and
     * nothing is returned to the caller.
     */
    public void submit(String id, String opinionOfApproval, String state) {
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class,
                new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl()).
                commitBill(id, opinionOfApproval, state).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // Success means a 200 with a body whose status is true. The body's msg is shown if
                // it is non-empty, and otherwise the default submit-success text is shown.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "提交成功！" : response.body().getMsg());
                    }
                } else {
                    if (listener != null) {
                        // The body null check comes before reading msg. An HTTP error response,
                        // which Retrofit gives a null body, therefore gets the default failure
                        // text. A 200 with status false and msg "x" reports "x".
                        listener.fail((response.body() == null || TextUtils.isEmpty(response.body().getMsg())) ? "提交失败！" : response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // Only these two exception types count as connectivity problems and get the fixed
                // network message. Any other throwable, such as a parse error, is reported with
                // its own getMessage text.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                    // Returning here keeps one failure from being reported to the listener twice.
                    return;
                }
                if (listener != null) {
                    listener.fail(t.getMessage());
                }
            }
        });
    }

    /**
     * The status, opinion and channel id and name are passed straight to censorBill. The callback
     * below matches submit except for its audit success and failure defaults.
     */
    public void censor(String id, int status, String opinionOfApproval, String channelId, String channelName) {
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class,
                new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl()).
                censorBill(id, status, opinionOfApproval, channelId, channelName).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "审核成功！" : response.body().getMsg());
                    }
                } else {
                    if (listener != null) {
                        listener.fail((response.body() == null || TextUtils.isEmpty(response.body().getMsg())) ? "审核失败！" : response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                    return;
                }
                if (listener != null) {
                    listener.fail(t.getMessage());
                }
            }
        });
    }


    /**
     * The whole request object goes to deleteBillItemBatch in a single call. The callback applies
     * the same success, msg fallback and network rules as submit, with delete defaults.
     */
    public void deleteBillItemBatch(BroadcastsBillDeleteItemReq reqInfo) {
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class,
                new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl()).
                deleteBillItemBatch(reqInfo).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "删除成功！" : response.body().getMsg());
                    }
                } else {
                    if (listener != null) {
                        listener.fail((response.body() == null || TextUtils.isEmpty(response.body().getMsg())) ? "删除失败！" : response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                    return;
                }
                if (listener != null) {
                    listener.fail(t.getMessage());
                }
            }
        });
    }

}
