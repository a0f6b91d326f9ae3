/*
 * Sends manuscript operations to the server as asynchronous Retrofit calls: lock, submit,
 * distribute, audit, copy, delete, restore, clear the recycle bin, revoke and return from review.
 * Each method builds a fresh service proxy through NetClient, using the same interface, a new
 * VertinessHeader2 and MoreManuscriptDataUtil's base URL. It then enqueues the call and returns at
 * once. Apart from the two lock methods, each callback turns the result into listener.success or
 * listener.fail with a message string. The caller therefore learns the outcome only through that
 * listener, some time after the method has returned. The constructor's listener is the only state
 * the methods share.
 */
package com.dy.vertiness.moremanuscript.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.moremanuscript.http.MoreManuscriptApiInterf;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptDataUtil;
import com.dy.vertiness.tonggao.ui.modify.info.BatchDistributeToPlatformReq;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance can run many operations. All callbacks report to the same listener, so if two
 * operations are started back to back, their success or fail calls arrive in whatever order the
 * responses come back. Only the message text tells them apart.
 */
public class MoreManuscriptOperateApi {
    /**
     * Set only in the constructor and read by every reporting callback when its response arrives.
     * It may be null: requests are still sent, but their results reach no one.
     */
    private BasicListener listener;//含有 success fail 方法的接口
    /**
     * Accepts null. The listener cannot be replaced later, so pass the one that should hear every
     * result from this instance.
     */
    public MoreManuscriptOperateApi(BasicListener listener) {
        this.listener = listener;
    }
    /**
     * 锁定或解除锁定
     */
    public void lockOrUnlock(String manuscriptId, String status, boolean lock) {
        // A null or empty id returns before any request is built, and the listener hears nothing,
        // so the caller cannot tell a skipped call from a sent one.
        if (TextUtils.isEmpty(manuscriptId)) {
            return;
        }
        // The Call is enqueued directly and never kept, so the caller cannot cancel it. This
        // variant passes (String, String, boolean), which selects a different interface overload
        // from the second lockOrUnlock.
        NetClient.getInstance()
                .initLocationManager(MoreManuscriptApiInterf.class, new VertinessHeader2(), MoreManuscriptDataUtil.getBaseUrl())
                .lockOrUnlockManuscript(manuscriptId,status,lock)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {

                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {

                    }
                });
    }

    /**
     * 锁定或解除锁定
     */
    public void lockOrUnlock(String manuscriptIds, boolean lock, boolean consider) {
        // Only emptiness is checked. Whatever format the caller uses to put several ids in this
        // one string reaches the server unchanged.
        if (TextUtils.isEmpty(manuscriptIds)) {
            return;
        }
        // Calls the (String, boolean, boolean) overload of the interface method and passes both
        // flags exactly as given.
        NetClient.getInstance()
                .initLocationManager(MoreManuscriptApiInterf.class, new VertinessHeader2(), MoreManuscriptDataUtil.getBaseUrl())
                .lockOrUnlockManuscript(manuscriptIds,lock,consider)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {

                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {

                    }
                });
    }

    /**
     * 提交稿件
     */
    public void submitManuscript(Map<String, Object> params) {
        // params is not checked here. A null or empty map goes straight to the interface method,
        // so any required keys must already be in the map when this is called.
        NetClient.getInstance()
                .initLocationManager(MoreManuscriptApiInterf.class, new VertinessHeader2(), MoreManuscriptDataUtil.getBaseUrl())
                .submitManuscript(params)
                .enqueue(new Callback<BaseResultInfo>() {
                    // Runs once an HTTP response has been received, whatever its status code.
                    // Retrofit calls onFailure instead when no response arrives or the body cannot
                    // be converted.
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // Success needs all three conditions: exactly HTTP 200, a parsed body, and
                        // a true status flag inside that body. For example, a 200 whose body has
                        // status false and msg "x" goes to fail("x"). A 201 whose body has status
                        // true also goes to fail, because the code is not 200.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            // Checked before every report because the constructor accepts null.
                            if (listener != null) {
                                // A null or empty msg falls back to the fixed success text, so
                                // success always gets a non-empty string. A body with msg ""
                                // therefore yields "操作成功！".
                                listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" : response.body().getMsg());
                            }
                        } else {
                            // Reached for any code other than 200, a missing body, or a status
                            // flag of false.
                            if (listener != null) {
                                // For a non-2xx code Retrofit leaves body() null and puts the
                                // payload in errorBody(), which is not read here. A 500 therefore
                                // reports the fixed failure text. The null test comes first in the
                                // condition, so getMsg is never called on a null body.
                                listener.fail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "操作失败！" : response.body().getMsg());
                            }
                        }
                    }

                    // Receives transport and conversion errors, such as a refused connection, a
                    // timeout, or a body that cannot be parsed into BaseResultInfo.
                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable throwable) {
                        // Only these two exception types get the fixed network-interrupted text.
                        // Other IOExceptions, for example UnknownHostException when name lookup
                        // fails, take the else branch.
                        if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
                            if (listener != null) {
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                // Throwable.getMessage can return null, and fail then receives
                                // null instead of a fallback text.
                                listener.fail(throwable.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 批量分发稿件
     */
    public void batchDistribute(Map<String, Object> params) {
        // The distribution map is forwarded unchanged. The handling below has the same success
        // test, fallback texts and exception branches as submitManuscript.
        NetClient.getInstance()
                .initLocationManager(MoreManuscriptApiInterf.class, new VertinessHeader2(), MoreManuscriptDataUtil.getBaseUrl())
                .batchDistribute(params)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // For example, HTTP 200 with status true and msg "done" gives
                        // success("done"), while the same body with status false gives
                        // fail("done").
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" : response.body().getMsg());
                            }
                        } else {
                            if (listener != null) {
                                // A 404 from a wrong path gives a null body, because Retrofit
                                // parses only 2xx responses, so the user sees the fixed failure
                                // text.
                                listener.fail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "操作失败！" : response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable throwable) {
                        // SocketTimeoutException and ConnectException are unrelated exception
                        // classes, so the order of these two instanceof tests does not change
                        // which branch runs.
                        if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
                            if (listener != null) {
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                // Any exception message is passed on unchanged, without
                                // localisation or trimming.
                                listener.fail(throwable.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 批量分发稿件至平台
     */
    public void batchDistributeToPlatform(BatchDistributeToPlatformReq request) {
        // Takes a typed request object instead of a map. How it is encoded is left entirely to the
        // interface method.
        NetClient.getInstance()
                .initLocationManager(MoreManuscriptApiInterf.class, new VertinessHeader2(), MoreManuscriptDataUtil.getBaseUrl())
                .batchDistributeToPlatform(request)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // HTTP 200 with status true and msg null still counts as success and
                        // reports "操作成功！".
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" : response.body().getMsg());
                            }
                        } else {
                            if (listener != null) {
                                // When the body exists, its msg is preferred even on failure, so a
                                // server-written reason reaches the user.
                                listener.fail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "操作失败！" : response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable throwable) {
                        if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
                            if (listener != null) {
                                // The same fixed text covers both a connection that could not be
                                // opened and one that timed out.
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                listener.fail(throwable.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 批量分发稿件至平台（多个）
     */
    public void batchDistributeToPlatformMultiple(BatchDistributeToPlatformReq request) {
        // Uses the same request type as batchDistributeToPlatform. The two methods differ only in
        // the interface method they call, so the caller picks the endpoint by picking the method.
        NetClient.getInstance()
                .initLocationManager(MoreManuscriptApiInterf.class, new VertinessHeader2(), MoreManuscriptDataUtil.getBaseUrl())
                .batchDistributeToPlatformMultiple(request)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" : response.body().getMsg());
                            }
                        } else {
                            if (listener != null) {
                                // Like every reporting method here, a failure after a success is
                                // not rolled back on the client; each result is reported on its
                                // own.
                                listener.fail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "操作失败！" : response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable throwable) {
                        if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
                            if (listener != null) {
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                listener.fail(throwable.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 稿件审核
     */
    public void auditManuscript(Map<String, Object> params) {
        // The audit parameters map is forwarded unchanged, with no check of its keys or values
        // here.
        NetClient.getInstance()
                .initLocationManager(MoreManuscriptApiInterf.class, new VertinessHeader2(), MoreManuscriptDataUtil.getBaseUrl())
                .auditManuscript(params)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // The message never affects which branch runs: an empty msg changes only
                        // the text passed on, never success versus fail.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" : response.body().getMsg());
                            }
                        } else {
                            if (listener != null) {
                                listener.fail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "操作失败！" : response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable throwable) {
                        if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
                            if (listener != null) {
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                listener.fail(throwable.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 复制稿件
     */
    public void copyManuscriptBatch(String manuscriptIds, String manuscriptNode) {
        // Both strings are forwarded as given, including null. Unlike lockOrUnlock there is no
        // empty check, so an empty manuscriptIds still produces a request.
        NetClient.getInstance()
                .initLocationManager(MoreManuscriptApiInterf.class, new VertinessHeader2(), MoreManuscriptDataUtil.getBaseUrl())
                .copyManuscriptBatch(manuscriptIds, manuscriptNode)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" : response.body().getMsg());
                            }
                        } else {
                            if (listener != null) {
                                listener.fail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "操作失败！" : response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable throwable) {
                        if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
                            if (listener != null) {
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                listener.fail(throwable.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 删除稿件
     */
    public void deleteManuscript(String manuscriptIds) {
        // No emptiness check on manuscriptIds, so the call is sent even when nothing is selected.
        NetClient.getInstance()
                .initLocationManager(MoreManuscriptApiInterf.class, new VertinessHeader2(), MoreManuscriptDataUtil.getBaseUrl())
                .deleteManuscript(manuscriptIds)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // As elsewhere, only the combination of HTTP 200 and the body's status
                        // flag counts as success.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" : response.body().getMsg());
                            }
                        } else {
                            if (listener != null) {
                                listener.fail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "操作失败！" : response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable throwable) {
                        if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
                            if (listener != null) {
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                listener.fail(throwable.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 彻底删除稿件
     */
    public void deleteManuscriptReal(String manuscriptIds) {
        // Differs from deleteManuscript only in the interface method called. The result handling
        // is identical, so the listener cannot tell which delete produced a result.
        NetClient.getInstance()
                .initLocationManager(MoreManuscriptApiInterf.class, new VertinessHeader2(), MoreManuscriptDataUtil.getBaseUrl())
                .deleteManuscriptReal(manuscriptIds)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" : response.body().getMsg());
                            }
                        } else {
                            if (listener != null) {
                                listener.fail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "操作失败！" : response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable throwable) {
                        if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
                            if (listener != null) {
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                listener.fail(throwable.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 恢复删除稿
     */
    public void restoreManuscript(String manuscriptIds) {
        // Forwards the id string unchanged and reports through the same success and fail paths.
        NetClient.getInstance()
                .initLocationManager(MoreManuscriptApiInterf.class, new VertinessHeader2(), MoreManuscriptDataUtil.getBaseUrl())
                .restoreManuscript(manuscriptIds)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" : response.body().getMsg());
                            }
                        } else {
                            if (listener != null) {
                                listener.fail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "操作失败！" : response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable throwable) {
                        if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
                            if (listener != null) {
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                listener.fail(throwable.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 清空回收站
     */
    public void clearManuscriptRecycle(int fromStatus) {
        // fromStatus is sent as is, with no range check, so 0 or a negative value is passed to the
        // server like any other int.
        NetClient.getInstance()
                .initLocationManager(MoreManuscriptApiInterf.class, new VertinessHeader2(), MoreManuscriptDataUtil.getBaseUrl())
                .clearManuscriptRecycle(fromStatus)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" : response.body().getMsg());
                            }
                        } else {
                            if (listener != null) {
                                listener.fail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "操作失败！" : response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable throwable) {
                        if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
                            if (listener != null) {
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                listener.fail(throwable.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 主创 撤稿
     */
    public void revokeManuscriptMain(String manuscriptIds) {
        // Forwards the id string unchanged and performs no local state change before or after the
        // call.
        NetClient.getInstance()
                .initLocationManager(MoreManuscriptApiInterf.class, new VertinessHeader2(), MoreManuscriptDataUtil.getBaseUrl())
                .revokeManuscriptMain(manuscriptIds)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" : response.body().getMsg());
                            }
                        } else {
                            if (listener != null) {
                                listener.fail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "操作失败！" : response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable throwable) {
                        if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
                            if (listener != null) {
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                listener.fail(throwable.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 审核退回
     */
    public void backCensorTask(String id, String content) {
        // Neither id nor content is checked, so an empty return reason is sent as given.
        NetClient.getInstance()
                .initLocationManager(MoreManuscriptApiInterf.class, new VertinessHeader2(), MoreManuscriptDataUtil.getBaseUrl())
                .backCensorTask(id, content)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" : response.body().getMsg());
                            }
                        } else {
                            if (listener != null) {
                                listener.fail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "操作失败！" : response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable throwable) {
                        if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
                            if (listener != null) {
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                // Same rule as the other methods: an exception that is not a
                                // timeout or connect error passes its own message, possibly null,
                                // to fail.
                                listener.fail(throwable.getMessage());
                            }
                        }
                    }
                });
    }


}
