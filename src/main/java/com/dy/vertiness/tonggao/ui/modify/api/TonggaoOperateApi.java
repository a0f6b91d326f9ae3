/*
 * Sends manuscript actions to the server as asynchronous Retrofit calls and reports their outcome
 * to one BasicListener given at construction. Most methods obtain a TonggaoApiInterf service from
 * NetClient with a new VertinessHeader2 and the base URL from TonggaoDataUtil, then enqueue one
 * call. Reporting callbacks treat HTTP 200 with a body whose status is true as success and
 * anything else as fail. Transport errors go to fail with either a fixed network message or the
 * throwable's own message. The two lockOrUnlock overloads return early on an empty id and report
 * nothing, and qianfaSystem and tijiaoSystem just delegate to submitManuscript.
 */
package com.dy.vertiness.tonggao.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.tonggao.http.TonggaoApiInterf;
import com.dy.vertiness.tonggao.ui.modify.info.BatchDistributeToPlatformReq;
import com.dy.vertiness.tonggao.ui.modify.info.OperatorNewTargetTimerReq;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no state besides the listener, and no method keeps the Call it enqueues, so calls cannot
 * be cancelled through this class.
 */
public class TonggaoOperateApi {
    /**
     * This is the only receiver of results for every reporting call. It may be null, in which case
     * each callback's check drops the outcome. Concurrent calls all report here, in whatever order
     * they complete rather than the order they were issued.
     */
    private BasicListener listener;

    /**
     * The listener is fixed for the lifetime of the object; there is no setter, so a caller that
     * needs a different receiver builds a new instance.
     */
    public TonggaoOperateApi(BasicListener listener) {
        this.listener = listener;
    }

    /**
     * Passes id, the string lockSc and the flag lockMS unchanged to the string variant of
     * lockOrUnlockManuscript. A null or empty id returns before any request is built.
     */
    public void lockOrUnlock(String id, String lockSc, boolean lockMS) {
        // TextUtils.isEmpty treats both null and "" as empty, so neither value reaches the server.
        if (TextUtils.isEmpty(id)) {
            return;
        }

        // Fire-and-forget: the result is not reported to the listener
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class, new VertinessHeader2(), TonggaoDataUtil.getBaseUrl())
                .lockOrUnlockManuscript(id, lockSc, lockMS).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {

            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {

            }
        });
    }

    /**
     * Differs from the other overload only in taking the second value as a boolean, which selects
     * the boolean variant of lockOrUnlockManuscript in the service interface. It also returns
     * silently on a null or empty id.
     */
    public void lockOrUnlock(String id, boolean lockMS, boolean isLock) {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        // As in the string overload, both callbacks are empty, so neither a success, a server
        // rejection nor a network failure reaches the listener.
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class, new VertinessHeader2(), TonggaoDataUtil.getBaseUrl())
                .lockOrUnlockManuscript(id, lockMS, isLock).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {

            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {

            }
        });
    }

    /**
     * The params map is forwarded as is. No key is checked here, so a missing or wrong entry only
     * shows up through the server's reply. qianfaSystem and tijiaoSystem reach the server through
     * this same path and share its reporting.
     */
    public void submitManuscript(Map<String, Object> params) {
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class, new VertinessHeader2(), TonggaoDataUtil.getBaseUrl())
                .submitManuscript(params).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // All three conditions are needed, because a 200 with a null body or with status
                // false must both land in the else branch. For a non-2xx reply Retrofit leaves
                // body() null, so a 500 reports the fixed failure text rather than any server
                // message.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    // The server's msg is preferred; when it is null or empty the fixed success
                    // text is used instead, so the listener never receives an empty success
                    // message.
                    if (listener != null) listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！");
                } else {
                    // The body is checked for null again because this branch is also reached when
                    // it is null. Example: code 200, status false and msg "" gives the fixed
                    // failure text, while msg "no permission" would be passed through as is.
                    if (listener != null) listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // Timeouts and failed connections are folded into one fixed network-interrupted
                // message; any other throwable takes the else path with its own message.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) listener.fail("网络中断,请检查您的网络状态");
                } else {
                    // getMessage may return null for some throwables, in which case fail receives
                    // null.
                    if (listener != null) listener.fail(t.getMessage());
                }
            }
        });
    }

    /**
     * Signs a new or returned manuscript off to the one target system in params. The server takes
     * it through the same submit call, which decides from distributeFlag and the manuscript's
     * status whether it goes to review or straight out.
     */
    public void qianfaSystem(Map<String, Object> params) {
        submitManuscript(params);
    }

    /**
     * Submits the manuscript to the target systems in params for review; reported like
     * submitManuscript.
     */
    public void tijiaoSystem(Map<String, Object> params) {
        submitManuscript(params);
    }

    /**
     * Sends the params map to the batchDistribute endpoint without inspecting it. Result and error
     * mapping match submitManuscript, so success here only means the server answered 200 with
     * status true.
     */
    public void batchDistribute(Map<String, Object> params) {
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class, new VertinessHeader2(), TonggaoDataUtil.getBaseUrl())
                .batchDistribute(params).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！");
                } else {
                    if (listener != null) listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) listener.fail("网络中断,请检查您的网络状态");
                } else {
                    if (listener != null) listener.fail(t.getMessage());
                }
            }
        });
    }

    /**
     * Unlike batchDistribute, this takes a typed BatchDistributeToPlatformReq that the service
     * interface serialises. The object is handed over without checks, and replies are reported the
     * same way as the other calls.
     */
    public void batchDistributeToPlatform(BatchDistributeToPlatformReq params) {
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class, new VertinessHeader2(), TonggaoDataUtil.getBaseUrl())
                .batchDistributeToPlatform(params).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！");
                } else {
                    if (listener != null) listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) listener.fail("网络中断,请检查您的网络状态");
                } else {
                    if (listener != null) listener.fail(t.getMessage());
                }
            }
        });
    }

    /**
     * Forwards the params map unchanged to auditManuscript. The listener gets the server's msg
     * whenever one is present, so the text the caller shows comes from the server rather than from
     * this class.
     */
    public void auditManuscript(Map<String, Object> params) {
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class, new VertinessHeader2(), TonggaoDataUtil.getBaseUrl())
                .auditManuscript(params).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！");
                } else {
                    if (listener != null) listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) listener.fail("网络中断,请检查您的网络状态");
                } else {
                    if (listener != null) listener.fail(t.getMessage());
                }
            }
        });
    }

    /**
     * ids and toUserId are passed as given. Unlike the id in lockOrUnlock, neither is checked for
     * null or empty here, so such values still produce a request.
     */
    public void copyManuscriptBatch(String ids, String toUserId) {
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class, new VertinessHeader2(), TonggaoDataUtil.getBaseUrl())
                .copyManuscriptBatch(ids, toUserId).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！");
                } else {
                    if (listener != null) listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) listener.fail("网络中断,请检查您的网络状态");
                } else {
                    if (listener != null) listener.fail(t.getMessage());
                }
            }
        });
    }

    /**
     * Calls deleteManuscript with the id as given. No empty check is made, so an empty id still
     * produces a request, and its reply is reported through the listener.
     */
    public void deleteManuscript(String id) {
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class, new VertinessHeader2(), TonggaoDataUtil.getBaseUrl())
                .deleteManuscript(id).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！");
                } else {
                    if (listener != null) listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) listener.fail("网络中断,请检查您的网络状态");
                } else {
                    if (listener != null) listener.fail(t.getMessage());
                }
            }
        });
    }

    /**
     * Follows the same flow as deleteManuscript but targets the deleteManuscriptReal endpoint. The
     * two share one listener, so a caller issuing both cannot tell from the callback alone which
     * one finished.
     */
    public void deleteManuscriptReal(String id) {
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class, new VertinessHeader2(), TonggaoDataUtil.getBaseUrl())
                .deleteManuscriptReal(id).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！");
                } else {
                    if (listener != null) listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) listener.fail("网络中断,请检查您的网络状态");
                } else {
                    if (listener != null) listener.fail(t.getMessage());
                }
            }
        });
    }

    /**
     * Calls restoreManuscript with the id. Success text comes from the server's msg when one is
     * sent, and otherwise falls back to the fixed success text.
     */
    public void restoreManuscript(String id) {
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class, new VertinessHeader2(), TonggaoDataUtil.getBaseUrl())
                .restoreManuscript(id).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！");
                } else {
                    if (listener != null) listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) listener.fail("网络中断,请检查您的网络状态");
                } else {
                    if (listener != null) listener.fail(t.getMessage());
                }
            }
        });
    }

    /**
     * The int is passed straight through to clearManuscriptRecycle; any value, including zero or a
     * negative one, is sent without a range check.
     */
    public void clearManuscriptRecycle(int param) {
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class, new VertinessHeader2(), TonggaoDataUtil.getBaseUrl())
                .clearManuscriptRecycle(param).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！");
                } else {
                    if (listener != null) listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) listener.fail("网络中断,请检查您的网络状态");
                } else {
                    if (listener != null) listener.fail(t.getMessage());
                }
            }
        });
    }

    /**
     * Calls revokeManuscriptMain with the id. A reply with status false reports the server's msg
     * through fail, or the fixed failure text when msg is empty.
     */
    public void revokeManuscriptMain(String id) {
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class, new VertinessHeader2(), TonggaoDataUtil.getBaseUrl())
                .revokeManuscriptMain(id).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！");
                } else {
                    if (listener != null) listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) listener.fail("网络中断,请检查您的网络状态");
                } else {
                    if (listener != null) listener.fail(t.getMessage());
                }
            }
        });
    }

    /**
     * backContent is sent together with the id exactly as given; a null or empty backContent is
     * not blocked here.
     */
    public void backCensorTask(String id, String backContent) {
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class, new VertinessHeader2(), TonggaoDataUtil.getBaseUrl())
                .backCensorTask(id, backContent).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！");
                } else {
                    if (listener != null) listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) listener.fail("网络中断,请检查您的网络状态");
                } else {
                    if (listener != null) listener.fail(t.getMessage());
                }
            }
        });
    }

    /**
     * Sends the whole list of OperatorNewTargetTimerReq in one call, so the listener gets a single
     * success or fail for the entire list rather than one per item. An empty list is still sent.
     */
    public void operatorNewTargetTimer(List<OperatorNewTargetTimerReq> params) {
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class, new VertinessHeader2(), TonggaoDataUtil.getBaseUrl())
                .operatorNewTargetTimer(params).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！");
                } else {
                    if (listener != null) listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) listener.fail("网络中断,请检查您的网络状态");
                } else {
                    if (listener != null) listener.fail(t.getMessage());
                }
            }
        });
    }
}
