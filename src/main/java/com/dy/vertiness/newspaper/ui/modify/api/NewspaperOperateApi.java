/*
 * Sends manuscript operations to the server as asynchronous Retrofit calls: lock or unlock,
 * submit, batch distribute, distribute to platforms, audit, batch copy, delete, real delete,
 * restore, clear recycle bin, revoke, and return an audit task. Each method builds a
 * NewspaperApiInterf proxy through NetClient with a VertinessHeader2 header set and the base URL
 * from NewspaperDataUtil, enqueues one call and returns at once, so the outcome arrives later in a
 * callback. The two lockOrUnlock overloads discard the outcome. Every other method reports to the
 * one BasicListener given at construction, which is the only state the instance holds, so calls
 * may be made in any order and may overlap, each one reporting separately.
 */
package com.dy.vertiness.newspaper.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.newspaper.http.NewspaperApiInterf;
import com.dy.vertiness.newspaper.util.NewspaperDataUtil;
import com.dy.vertiness.tonggao.ui.modify.info.BatchDistributeToPlatformReq;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 介绍：稿件锁定、解锁、提交、分发、审核、删除等api调用
 */

public class NewspaperOperateApi {

    /**
     * Shared by every reporting callback. Each use is guarded by a null check, so a null listener
     * turns every method into fire-and-forget instead of throwing.
     */
    private BasicListener listener;

    /**
     * Stores the listener unchanged. It cannot be replaced later, so all results from this
     * instance go to this one receiver.
     */
    public NewspaperOperateApi(BasicListener listener) {
        this.listener = listener;
    }

    /**
     * 锁定或解锁，结果不回调
     */
    public void lockOrUnlock(String newspaperId, String userId, boolean type) {

        // TextUtils.isEmpty is true for both null and "", so in either case no request is sent and
        // the caller gets no signal.
        if (TextUtils.isEmpty(newspaperId)) {
            return;
        }

        // The proxy is built again on every call rather than cached. Any header or base-URL value
        // read here applies to this request only.
        NetClient.getInstance()
                .initLocationManager(NewspaperApiInterf.class,
                        new VertinessHeader2(),
                        NewspaperDataUtil.getBaseUrl())
                .lockOrUnlockManuscript(newspaperId, userId, type)
                .enqueue(new Callback<BaseResultInfo>() {
                    // The response is ignored, so an HTTP error or a body whose status is false
                    // looks the same to the caller as success.
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {

                    }

                    // Network failures are dropped as well. The caller cannot learn whether the
                    // lock state changed.
                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {

                    }
                });
    }

    /**
     * 锁定或解锁，结果不回调
     */
    public void lockOrUnlock(String newspaperId, boolean type, boolean realTime) {

        // Same empty-id guard as the other overload. No user id is sent here; instead the realTime
        // flag is forwarded to the interface method with the same name.
        if (TextUtils.isEmpty(newspaperId)) {
            return;
        }

        NetClient.getInstance()
                .initLocationManager(NewspaperApiInterf.class,
                        new VertinessHeader2(),
                        NewspaperDataUtil.getBaseUrl())
                .lockOrUnlockManuscript(newspaperId, type, realTime)
                .enqueue(new Callback<BaseResultInfo>() {
                    // Like the first overload, this callback discards the response.
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {

                    }

                    // Failures are swallowed here as well.
                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {

                    }
                });
    }


    /**
     * 提交稿件
     *
     * @param map
     */
    public void submitManuscript(Map<String, Object> map) {
        // The map goes to the interface untouched. No key is checked here, so missing or wrong
        // fields surface only as a server failure message.
        NetClient.getInstance()
                .initLocationManager(NewspaperApiInterf.class,
                        new VertinessHeader2(),
                        NewspaperDataUtil.getBaseUrl())
                .submitManuscript(map)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // Success needs all three: HTTP 200, a non-null body, and isStatus() true.
                        // For example, a 200 whose body has status false takes the fail branch
                        // with the server's msg. Under Retrofit a non-2xx reply such as 500 has a
                        // null body(), so it reports "操作失败！".
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                // An empty or null server msg is replaced by "操作成功！", so success()
                                // always receives non-empty text.
                                listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" :
                                        response.body().getMsg());
                            }
                        } else {
                            if (listener != null) {
                                // Checks body() for null before reading msg, because this branch
                                // is also reached when no body was parsed.
                                listener.fail(response.body() != null &&
                                        !TextUtils.isEmpty(response.body().getMsg()) ?
                                        response.body().getMsg() : "操作失败！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // Timeouts and refused connections share one fixed network-interrupted
                        // message. Any other throwable passes its own message through.
                        if ((t instanceof SocketTimeoutException) || (t instanceof ConnectException)) {
                            if (listener != null) {
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                // Throwable.getMessage() may be null, so fail() can receive null
                                // on this path.
                                listener.fail(t.getMessage());
                            }
                        }
                    }

                });
    }


    /**
     * 批量分发
     *
     * @param map
     */
    public void batchDistribute(Map<String, Object> map) {
        // Sends the map as-is to the batchDistribute endpoint. The result is handled exactly as in
        // submitManuscript.
        NetClient.getInstance()
                .initLocationManager(NewspaperApiInterf.class,
                        new VertinessHeader2(),
                        NewspaperDataUtil.getBaseUrl())
                .batchDistribute(map)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // Same three-part success test: HTTP 200, non-null body, status true.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                // Uses the default success text when the server message is empty.
                                listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" :
                                        response.body().getMsg());
                            }
                        } else {
                            if (listener != null) {
                                // A null body or an empty msg falls back to "操作失败！".
                                listener.fail(response.body() != null &&
                                        !TextUtils.isEmpty(response.body().getMsg()) ?
                                        response.body().getMsg() : "操作失败！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // Same network-error mapping as in submitManuscript.
                        if ((t instanceof SocketTimeoutException) || (t instanceof ConnectException)) {
                            if (listener != null) {
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                // May pass null when the throwable has no message.
                                listener.fail(t.getMessage());
                            }
                        }
                    }

                });
    }

    /**
     * 批量分发到平台
     *
     * @param request
     */
    public void batchDistributeToPlatform(BatchDistributeToPlatformReq request) {
        // Unlike batchDistribute, this sends a typed BatchDistributeToPlatformReq object rather
        // than a map. The request is not checked for null here.
        NetClient.getInstance()
                .initLocationManager(NewspaperApiInterf.class,
                        new VertinessHeader2(),
                        NewspaperDataUtil.getBaseUrl())
                .batchDistributeToPlatform(request)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // Success requires HTTP 200, a body, and isStatus() true. Any other
                        // combination reports failure.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                // Server message when present, otherwise the default success text.
                                listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" :
                                        response.body().getMsg());
                            }
                        } else {
                            if (listener != null) {
                                // Falls back to the default failure text.
                                listener.fail(response.body() != null &&
                                        !TextUtils.isEmpty(response.body().getMsg()) ?
                                        response.body().getMsg() : "操作失败！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // Timeout or connect failure maps to the network message.
                        if ((t instanceof SocketTimeoutException) || (t instanceof ConnectException)) {
                            if (listener != null) {
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                // Passes the raw throwable message, which can be null.
                                listener.fail(t.getMessage());
                            }
                        }
                    }

                });
    }


    /**
     * 审核稿件
     *
     * @param map
     */
    public void auditManuscript(Map<String, Object> map) {
        // Sends the audit map straight to auditManuscript. Which fields decide approve or reject
        // is left to the caller and the server.
        NetClient.getInstance()
                .initLocationManager(NewspaperApiInterf.class,
                        new VertinessHeader2(),
                        NewspaperDataUtil.getBaseUrl())
                .auditManuscript(map)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // Only HTTP 200 with a body whose status is true counts as success.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                // An empty msg becomes "操作成功！".
                                listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" :
                                        response.body().getMsg());
                            }
                        } else {
                            if (listener != null) {
                                // A missing body or an empty msg becomes "操作失败！".
                                listener.fail(response.body() != null &&
                                        !TextUtils.isEmpty(response.body().getMsg()) ?
                                        response.body().getMsg() : "操作失败！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // Fixed text for timeouts and refused connections.
                        if ((t instanceof SocketTimeoutException) || (t instanceof ConnectException)) {
                            if (listener != null) {
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                // Other throwables report their own, possibly null, message.
                                listener.fail(t.getMessage());
                            }
                        }
                    }

                });
    }

    /**
     * 批量复制稿件
     *
     * @param ids
     * @param newspaperId
     */
    public void copyManuscriptBatch(String ids, String newspaperId) {
        // Both strings are forwarded unchanged and neither is checked for emptiness, unlike the id
        // guard in lockOrUnlock.
        NetClient.getInstance()
                .initLocationManager(NewspaperApiInterf.class,
                        new VertinessHeader2(),
                        NewspaperDataUtil.getBaseUrl())
                .copyManuscriptBatch(ids, newspaperId)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // Same success test as the other reporting methods.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                // The default text covers an empty server msg.
                                listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" :
                                        response.body().getMsg());
                            }
                        } else {
                            if (listener != null) {
                                // Fails with the server msg when there is one, otherwise "操作失败！".
                                listener.fail(response.body() != null &&
                                        !TextUtils.isEmpty(response.body().getMsg()) ?
                                        response.body().getMsg() : "操作失败！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // Network-interrupted text for timeout or connect errors.
                        if ((t instanceof SocketTimeoutException) || (t instanceof ConnectException)) {
                            if (listener != null) {
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                // The raw message is passed on and may be null.
                                listener.fail(t.getMessage());
                            }
                        }
                    }

                });
    }


    /**
     * 删除稿件
     *
     * @param newspaperIds
     */
    public void deleteManuscript(String newspaperIds) {
        // The id string is forwarded unchanged with no empty check, so an empty string still
        // causes a request to be sent.
        NetClient.getInstance()
                .initLocationManager(NewspaperApiInterf.class,
                        new VertinessHeader2(),
                        NewspaperDataUtil.getBaseUrl())
                .deleteManuscript(newspaperIds)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // Needs HTTP 200, a non-null body, and status true.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                // Falls back to the default success message.
                                listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" :
                                        response.body().getMsg());
                            }
                        } else {
                            if (listener != null) {
                                // Falls back to the default failure message.
                                listener.fail(response.body() != null &&
                                        !TextUtils.isEmpty(response.body().getMsg()) ?
                                        response.body().getMsg() : "操作失败！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // Timeout and connect failures share one message.
                        if ((t instanceof SocketTimeoutException) || (t instanceof ConnectException)) {
                            if (listener != null) {
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                // Passes the throwable's message, which may be null.
                                listener.fail(t.getMessage());
                            }
                        }
                    }

                });
    }

    /**
     * Same flow as deleteManuscript, but calls the deleteManuscriptReal endpoint. The id string is
     * not validated.
     */
    public void deleteManuscriptReal(String newspaperIds) {
        NetClient.getInstance()
                .initLocationManager(NewspaperApiInterf.class,
                        new VertinessHeader2(),
                        NewspaperDataUtil.getBaseUrl())
                .deleteManuscriptReal(newspaperIds)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // Success test identical to the other methods.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                // An empty msg is replaced by the default success text.
                                listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" :
                                        response.body().getMsg());
                            }
                        } else {
                            if (listener != null) {
                                // A null body or empty msg gives "操作失败！".
                                listener.fail(response.body() != null &&
                                        !TextUtils.isEmpty(response.body().getMsg()) ?
                                        response.body().getMsg() : "操作失败！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // Network-type failures get the fixed message.
                        if ((t instanceof SocketTimeoutException) || (t instanceof ConnectException)) {
                            if (listener != null) {
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                // Any other failure forwards its message, which may be null.
                                listener.fail(t.getMessage());
                            }
                        }
                    }

                });
    }

    /**
     * Sends the id string to restoreManuscript unchanged and reports through the same listener
     * paths.
     */
    public void restoreManuscript(String newspaperIds) {
        NetClient.getInstance()
                .initLocationManager(NewspaperApiInterf.class,
                        new VertinessHeader2(),
                        NewspaperDataUtil.getBaseUrl())
                .restoreManuscript(newspaperIds)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // HTTP 200, a body, and status true are all needed for success.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                // Default success text when the server gives none.
                                listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" :
                                        response.body().getMsg());
                            }
                        } else {
                            if (listener != null) {
                                // Default failure text when there is no body or no msg.
                                listener.fail(response.body() != null &&
                                        !TextUtils.isEmpty(response.body().getMsg()) ?
                                        response.body().getMsg() : "操作失败！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // Timeouts and refused connections map to the network message.
                        if ((t instanceof SocketTimeoutException) || (t instanceof ConnectException)) {
                            if (listener != null) {
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                // The raw message passes through, null included.
                                listener.fail(t.getMessage());
                            }
                        }
                    }

                });
    }

    /**
     * 清空回收站稿件
     */
    public void clearManuscriptRecycle(int manuscriptType) {
        // The int is forwarded with no range check. Which values the server accepts is not decided
        // here.
        NetClient.getInstance()
                .initLocationManager(NewspaperApiInterf.class,
                        new VertinessHeader2(),
                        NewspaperDataUtil.getBaseUrl())
                .clearManuscriptRecycle(manuscriptType)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // Same three-part success condition as the other methods.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                // The server msg is used when non-empty.
                                listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" :
                                        response.body().getMsg());
                            }
                        } else {
                            if (listener != null) {
                                // A null body or empty msg becomes "操作失败！".
                                listener.fail(response.body() != null &&
                                        !TextUtils.isEmpty(response.body().getMsg()) ?
                                        response.body().getMsg() : "操作失败！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // Network-type failures share one message.
                        if ((t instanceof SocketTimeoutException) || (t instanceof ConnectException)) {
                            if (listener != null) {
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                // Other failures forward their possibly null message.
                                listener.fail(t.getMessage());
                            }
                        }
                    }

                });
    }

    /**
     * 撤销稿件
     *
     * @param manuscriptId
     */
    public void revokeManuscriptMain(String manuscriptId) {
        // A single id is forwarded without an empty check, and the outcome goes to the shared
        // listener.
        NetClient.getInstance()
                .initLocationManager(NewspaperApiInterf.class,
                        new VertinessHeader2(),
                        NewspaperDataUtil.getBaseUrl())
                .revokeManuscriptMain(manuscriptId)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // Success requires HTTP 200, a non-null body, and status true.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                // Uses the default text if msg is empty.
                                listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" :
                                        response.body().getMsg());
                            }
                        } else {
                            if (listener != null) {
                                // Uses the default failure text when msg is missing.
                                listener.fail(response.body() != null &&
                                        !TextUtils.isEmpty(response.body().getMsg()) ?
                                        response.body().getMsg() : "操作失败！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // Timeout or connect failure yields the network message.
                        if ((t instanceof SocketTimeoutException) || (t instanceof ConnectException)) {
                            if (listener != null) {
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                // Passes t.getMessage(), which may be null.
                                listener.fail(t.getMessage());
                            }
                        }
                    }

                });
    }

    /**
     * 退回审核任务
     *
     * @param launchTaskId
     * @param reason
     */
    public void backCensorTask(String launchTaskId, String reason) {
        // Both the task id and the reason are sent unchecked, so an empty reason still reaches the
        // server.
        NetClient.getInstance()
                .initLocationManager(NewspaperApiInterf.class,
                        new VertinessHeader2(),
                        NewspaperDataUtil.getBaseUrl())
                .backCensorTask(launchTaskId, reason)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // The same success test as every other reporting method.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                // Default success text when msg is empty.
                                listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" :
                                        response.body().getMsg());
                            }
                        } else {
                            if (listener != null) {
                                // Default failure text when there is no body or no msg.
                                listener.fail(response.body() != null &&
                                        !TextUtils.isEmpty(response.body().getMsg()) ?
                                        response.body().getMsg() : "操作失败！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // The network message covers timeouts and refused connections.
                        if ((t instanceof SocketTimeoutException) || (t instanceof ConnectException)) {
                            if (listener != null) {
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                // The last fallback forwards the throwable's own message, possibly
                                // null.
                                listener.fail(t.getMessage());
                            }
                        }
                    }

                });
    }

}
