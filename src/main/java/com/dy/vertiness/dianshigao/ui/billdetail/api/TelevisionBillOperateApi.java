/*
 * Runs three bill actions (submit, censor and batch delete) as asynchronous Retrofit calls on
 * TelevisionApiInterf, and each reports through the one BasicListener held by the instance. All
 * three handle the reply the same way: success needs HTTP 200 plus a true status, and the server's
 * msg is preferred over a fixed default text. Transport errors split into a fixed network-down
 * message and the exception's own message. The listener may be null; every callback checks it and
 * then drops the result.
 */
package com.dy.vertiness.dianshigao.ui.billdetail.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.dianshigao.http.TelevisionApiInterf;
import com.dy.vertiness.dianshigao.ui.billdetail.info.TelevisonBillDeleteItemReq;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TelevisionBillOperateApi {
    /**
     * Package-private and never reassigned here; a null value is allowed and silences every
     * callback.
     */
    BasicListener listener;

    public TelevisionBillOperateApi(BasicListener listener) {
        this.listener = listener;
    }

    /**
     * Forwards userId, billGuid and remark unchanged to commitBill, and no argument is checked
     * before sending.
     */
    public void submit(String userId, String billGuid, String remark) {
        NetClient.getInstance().initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .commitBill(userId, billGuid, remark).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // Retrofit gives a null body for non-2xx replies, so the body check guards the
                // status call. A 200 reply with status false falls to the fail branch.
                if (response.code() == 200 && response.body() != null
                        && response.body().isStatus()) {
                    // A null or empty msg gives the default: a success reply with msg "" reports
                    // 提交成功！, while msg "ok" reports ok.
                    if (listener != null)
                        listener.success( !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "提交成功！");
                } else {
                    // The body is checked again here because this branch is also reached when it
                    // is null, as for a non-200 code, which then always yields the default failure
                    // text.
                    if (listener != null)
                        listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "提交失败！");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable e) {
                // Timeouts and refused connections get a fixed network-down text. Any other
                // throwable passes its getMessage through, which can be null for exceptions built
                // without a message.
                if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
                    if (listener != null)
                        listener.fail("网络中断,请检查您的网络状态");
                } else {
                    if (listener != null)
                        listener.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * Same flow as submit. The five arguments go to censorBill in this order, and type is
     * forwarded as given with no range check.
     */
    public void censor(String userId, int type, String billGuid, String appGuid, String remark) {
        NetClient.getInstance().initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .censorBill(userId, type, billGuid, appGuid, remark).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // Success and failure text follow submit's rules, with 审核成功！ and 审核失败！ as the
                // defaults.
                if (response.code() == 200 && response.body() != null
                        && response.body().isStatus()) {
                    if (listener != null)
                        listener.success( !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "审核成功！");
                } else {
                    if (listener != null)
                        listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "审核失败！");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable e) {
                if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
                    if (listener != null)
                        listener.fail("网络中断,请检查您的网络状态");
                } else {
                    if (listener != null)
                        listener.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * The request object is passed whole to deleteBillItemBatch. Handling matches submit, with
     * 删除成功！ and 删除失败！ as the defaults.
     */
    public void deleteBillItemBatch(TelevisonBillDeleteItemReq bcolGuidList) {
        NetClient.getInstance().initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .deleteBillItemBatch(bcolGuidList).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null
                        && response.body().isStatus()) {
                    if (listener != null)
                        listener.success( !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "删除成功！");
                } else {
                    if (listener != null)
                        listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "删除失败！");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable e) {
                if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
                    if (listener != null)
                        listener.fail("网络中断,请检查您的网络状态");
                } else {
                    if (listener != null)
                        listener.fail(e.getMessage());
                }
            }
        });
    }
}
