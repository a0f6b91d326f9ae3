/*
 * Sends manuscript operations (lock or unlock, submit, audit, delete, permanent delete, restore,
 * clearing the recycle area, revoke, sending back) to the server and reports each outcome to one
 * BasicListener. Every method gets a service object from NetClient, using VertinessHeader2 and the
 * base URL from WailiangaoDataUtil, calls one endpoint and enqueues the returned Retrofit Call.
 * The request runs asynchronously, so a method returns before its result is known. Except
 * lockOrUnlock, each callback turns an HTTP status, the body's status flag or a transport error
 * into exactly one listener.success or listener.fail with a message string. Because all methods
 * share the one listener, two overlapping calls on the same instance both report to it with
 * nothing marking which operation finished.
 */
package com.dy.vertiness.wailiangao.ui.detail.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.tonggao.http.TonggaoApiInterf;
import com.dy.vertiness.wailiangao.http.WailianApiInterf;
import com.dy.vertiness.wailiangao.util.WailiangaoDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WailianOperateApi {

    /**
     * Receives every result of this instance; it may be null, and each callback checks it at the
     * moment the response arrives, so a null listener just drops results.
     */
    private BasicListener listener;

    /**
     * Keeps the listener as given; nothing here replaces it later, so one instance reports to one
     * listener for its whole life.
     */
    public WailianOperateApi(BasicListener listener) {
        this.listener = listener;
    }


    /**
     * 锁定、解锁
     *
     * @param manuscriptId
     * @param userId
     */
    public void lockOrUnlock(String manuscriptId, String userId, boolean isLock) {
        // TextUtils.isEmpty covers both null and "", so either one returns at once, sends no
        // request and invokes no callback.
        if (TextUtils.isEmpty(manuscriptId))
            return;
        // isLock is passed through unchanged, so one endpoint serves both locking (true) and
        // unlocking (false); userId is not checked and goes out as given, even when null.
        NetClient.getInstance()
                .initLocationManager(WailianApiInterf.class, new VertinessHeader2()
                        , WailiangaoDataUtil.getBaseUrl())
                .lockOrUnlockManuscript(manuscriptId, userId, isLock)
                .enqueue(new Callback<BaseResultInfo>() {
                    // The response is ignored, so neither an HTTP error nor a false status in the
                    // body reaches the listener.
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {

                    }

                    // Transport errors are swallowed here as well; a caller of lockOrUnlock never
                    // learns whether the change took effect.
                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {

                    }
                });
    }

    /**
     * 提交稿件
     *
     * @param params
     */
    public void submitManuscript(Map<String, Object> params) {
        // The params map is handed to the service call as is; which keys it must hold is decided
        // by the server, not checked here.
        NetClient.getInstance()
                .initLocationManager(WailianApiInterf.class, new VertinessHeader2()
                        , WailiangaoDataUtil.getBaseUrl())
                .submitManuscript(params)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // Success needs all three conditions: HTTP code exactly 200, a non-null
                        // body and isStatus() true. For example, code 200 with status false and
                        // msg "x" fails with "x"; code 201 also counts as a failure, since only
                        // 200 passes. On a non-2xx code Retrofit leaves body() null, so the
                        // generic failure text is used.
                        if (response.code() != 200 || response.body() == null || !response.body().isStatus()) {
                            // The body is tested for null before getMsg is read, so a missing body
                            // or an empty message falls back to the fixed "operation failed" text
                            // and never throws.
                            if (listener != null)
                                listener.fail(
                                        response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "操作失败！" : response.body().getMsg()
                                );
                        } else {
                            // An empty server message is replaced by the fixed "operation
                            // successful" text, so success always carries a non-empty string.
                            if (listener != null)
                                listener.success(
                                        !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！"
                                );
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // Only timeouts and refused or failed connections get the fixed
                        // network-interrupted text; other IOExceptions, such as
                        // UnknownHostException (not a ConnectException subclass), fall through to
                        // the raw exception message.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (listener != null)
                                listener.fail("网络中断,请检查您的网络状态");
                        } else {
                            // getMessage() can be null, and that null goes to listener.fail
                            // unchanged, so the listener must cope with a null message.
                            if (listener != null)
                                listener.fail(t.getMessage());
                        }
                    }
                });
    }


    /**
     * 复核稿件
     *
     * @param params
     */
    public void auditManuscript(Map<String, Object> params) {
        // Same request path and result mapping as submitManuscript; only the endpoint differs, and
        // params again goes out without checks.
        NetClient.getInstance()
                .initLocationManager(WailianApiInterf.class, new VertinessHeader2()
                        , WailiangaoDataUtil.getBaseUrl())
                .auditManuscript(params)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // As in submitManuscript: a non-200 code, a missing body or a false status
                        // flag all route to fail, with the server message preferred over the
                        // fallback text.
                        if (response.code() != 200 || response.body() == null || !response.body().isStatus()) {
                            if (listener != null)
                                listener.fail(
                                        response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "操作失败！" : response.body().getMsg()
                                );
                        } else {
                            if (listener != null)
                                listener.success(
                                        !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！"
                                );
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // Timeout and connection errors share one fixed message; any other
                        // Throwable reports its own message, which may be null.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (listener != null)
                                listener.fail("网络中断,请检查您的网络状态");
                        } else {
                            if (listener != null)
                                listener.fail(t.getMessage());
                        }
                    }
                });
    }

    /**
     * 删除稿件
     *
     * @param manuscriptId
     */
    public void deleteManuscript(String manuscriptId) {
        // This service object comes from TonggaoApiInterf rather than WailianApiInterf, but it
        // uses the same header and base URL. Unlike lockOrUnlock, a null or empty manuscriptId is
        // not filtered and is sent as given.
        NetClient.getInstance()
                .initLocationManager(TonggaoApiInterf.class, new VertinessHeader2()
                        , WailiangaoDataUtil.getBaseUrl())
                .deleteManuscript(manuscriptId)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // The result mapping is the same as in the other methods: code 200 plus a
                        // body whose status is true is the only path to success.
                        if (response.code() != 200 || response.body() == null || !response.body().isStatus()) {
                            if (listener != null)
                                listener.fail(
                                        response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "操作失败！" : response.body().getMsg()
                                );
                        } else {
                            if (listener != null)
                                listener.success(
                                        !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！"
                                );
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // Network interruption gets the same fixed text here, so the listener
                        // cannot tell which operation lost its connection.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (listener != null)
                                listener.fail("网络中断,请检查您的网络状态");
                        } else {
                            if (listener != null)
                                listener.fail(t.getMessage());
                        }
                    }
                });
    }

    /**
     * Goes through TonggaoApiInterf like deleteManuscript but calls its deleteManuscriptReal
     * endpoint; its fallbacks say "delete failed" or "delete succeeded" instead of the generic
     * operation texts.
     */
    public void deleteManuscriptReal(String manuscriptId) {
        NetClient.getInstance()
                .initLocationManager(TonggaoApiInterf.class, new VertinessHeader2()
                        , WailiangaoDataUtil.getBaseUrl())
                .deleteManuscriptReal(manuscriptId)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        if (response.code() != 200 || response.body() == null || !response.body().isStatus()) {
                            // With code 200, status false and an empty msg, the listener gets the
                            // fixed "delete failed" text; with a non-empty msg it gets that msg.
                            if (listener != null)
                                listener.fail(
                                        response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "删除失败！" : response.body().getMsg()
                                );
                        } else {
                            // A successful delete with an empty server message reports the fixed
                            // "delete succeeded" text.
                            if (listener != null)
                                listener.success(
                                        !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "删除成功！"
                                );
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // Transport errors are mapped the same way as in the other methods, so
                        // only the response branch differs for this operation.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (listener != null)
                                listener.fail("网络中断,请检查您的网络状态");
                        } else {
                            if (listener != null)
                                listener.fail(t.getMessage());
                        }
                    }
                });
    }

    /**
     * Built against TonggaoApiInterf like the two delete methods; manuscriptId is not checked, and
     * the generic operation texts are the fallbacks.
     */
    public void restoreManuscript(String manuscriptId) {
        NetClient.getInstance()
                .initLocationManager(TonggaoApiInterf.class, new VertinessHeader2()
                        , WailiangaoDataUtil.getBaseUrl())
                .restoreManuscript(manuscriptId)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // Any HTTP code other than 200, a missing body or a false status is
                        // reported as a failure, server message first.
                        if (response.code() != 200 || response.body() == null || !response.body().isStatus()) {
                            if (listener != null)
                                listener.fail(
                                        response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "操作失败！" : response.body().getMsg()
                                );
                        } else {
                            if (listener != null)
                                listener.success(
                                        !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！"
                                );
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (listener != null)
                                listener.fail("网络中断,请检查您的网络状态");
                        } else {
                            if (listener != null)
                                listener.fail(t.getMessage());
                        }
                    }
                });
    }

    /**
     * Takes an int, so there is no empty-value guard; whatever number arrives, including 0 or a
     * negative one, is sent to clearManuscriptRecycle as is.
     */
    public void clearManuscriptRecycle(int companyId) {
        NetClient.getInstance()
                .initLocationManager(TonggaoApiInterf.class, new VertinessHeader2()
                        , WailiangaoDataUtil.getBaseUrl())
                .clearManuscriptRecycle(companyId)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // The whole clear operation is reported as one success or failure; no
                        // count of affected items is read from the body.
                        if (response.code() != 200 || response.body() == null || !response.body().isStatus()) {
                            if (listener != null)
                                listener.fail(
                                        response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "操作失败！" : response.body().getMsg()
                                );
                        } else {
                            if (listener != null)
                                listener.success(
                                        !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！"
                                );
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // As elsewhere, only SocketTimeoutException and ConnectException are
                        // turned into the fixed network text.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (listener != null)
                                listener.fail("网络中断,请检查您的网络状态");
                        } else {
                            if (listener != null)
                                listener.fail(t.getMessage());
                        }
                    }
                });
    }

    /**
     * 撤稿
     *
     * @param manuscriptId
     */
    public void revokeManuscriptMain(String manuscriptId) {
        // Uses WailianApiInterf again; like every method except lockOrUnlock, a blank manuscriptId
        // is not filtered here.
        NetClient.getInstance()
                .initLocationManager(WailianApiInterf.class, new VertinessHeader2()
                        , WailiangaoDataUtil.getBaseUrl())
                .revokeManuscriptMain(manuscriptId)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // The check order matters: code() is tested first and body() is
                        // null-checked before isStatus() is read, so an error response never
                        // causes a NullPointerException here.
                        if (response.code() != 200 || response.body() == null || !response.body().isStatus()) {
                            if (listener != null)
                                listener.fail(
                                        response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "操作失败！" : response.body().getMsg()
                                );
                        } else {
                            if (listener != null)
                                listener.success(
                                        !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！"
                                );
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // A timeout while revoking reports the network text even if the server did
                        // process the request, since no response came back to confirm it.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (listener != null)
                                listener.fail("网络中断,请检查您的网络状态");
                        } else {
                            if (listener != null)
                                listener.fail(t.getMessage());
                        }
                    }
                });
    }

    /**
     * 退回阅评
     *
     * @param manuscriptId
     * @param taskId
     */
    public void backCensorTask(String manuscriptId, String taskId) {
        // Both manuscriptId and taskId go to backCensorTask unchanged; neither one is checked for
        // null or empty.
        NetClient.getInstance()
                .initLocationManager(WailianApiInterf.class, new VertinessHeader2()
                        , WailiangaoDataUtil.getBaseUrl())
                .backCensorTask(manuscriptId, taskId)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // For example, a 200 response with status true and msg "" reports the
                        // fixed "operation successful" text; with status true and msg "ok" it
                        // reports "ok".
                        if (response.code() != 200 || response.body() == null || !response.body().isStatus()) {
                            if (listener != null)
                                listener.fail(
                                        response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "操作失败！" : response.body().getMsg()
                                );
                        } else {
                            if (listener != null)
                                listener.success(
                                        !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！"
                                );
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // Failure mapping matches the other methods; the listener gets either the
                        // fixed network text or t.getMessage(), which may be null.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (listener != null)
                                listener.fail("网络中断,请检查您的网络状态");
                        } else {
                            if (listener != null)
                                listener.fail(t.getMessage());
                        }
                    }
                });
    }

}
