/*
 * Sends manuscript operations to the server as asynchronous Retrofit calls. Each public method
 * gets a WangyeApiInterf service from NetClient, passing a new VertinessHeader2 and
 * WangyeDataUtil's base URL. It then calls one endpoint method and enqueues the Call it returns.
 * Apart from the two lockOrUnlock overloads, every method reports the outcome through the single
 * BasicListener given to the constructor: success with the server's message, or fail with the
 * server's message, a fixed network text or the exception message. The listener is the only shared
 * state, and no method returns or waits for a result, so callers must react inside the listener.
 */
package com.dy.vertiness.wangyegao.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.tonggao.ui.modify.info.BatchDistributeToPlatformReq;
import com.dy.vertiness.tonggao.ui.modify.info.OperatorNewTargetTimerReq;
import com.dy.vertiness.wangyegao.http.WangyeApiInterf;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no per-request state, so one instance can start several requests. All of them report to
 * the same listener, though, so the callback alone does not show which request finished.
 */
public class WangyeOperateApi {

    /**
     * Receives every success and fail callback. It may be null, because each callback checks it
     * before use, and the outcome is then dropped.
     */
    private BasicListener listener;

    /**
     * Stores the listener as given; null is accepted and means no outcome is reported.
     */
    public WangyeOperateApi(BasicListener listener) {
        this.listener = listener;
    }

    /**
     * Lock or unlock request that also sends an ip string. Both callbacks below are empty, so the
     * caller is never told whether the request succeeded or failed.
     */
    public void lockOrUnlock(String manuscriptId, String ip, boolean lock) {
        // TextUtils.isEmpty is true for both null and "", so either value returns before any
        // request is built. Nothing is sent and no callback runs.
        if (TextUtils.isEmpty(manuscriptId)) {
            return;
        }
        // ip is passed on unchecked, so a null or empty value reaches the endpoint as it is.
        Call<BaseResultInfo> call = NetClient.getInstance().initLocationManager(WangyeApiInterf.class, new VertinessHeader2(), WangyeDataUtil.getBaseUrl()).lockOrUnlockManuscript(manuscriptId, ip, lock);
        // enqueue returns at once and the request completes later; the reply is ignored in both
        // branches.
        call.enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {

            }

            // Timeouts and connection errors for this call also produce no callback or message.
            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {

            }
        });
    }

    /**
     * Second overload: it sends a translatable flag instead of an ip, keeps the same empty-id
     * guard and also ignores the reply.
     */
    public void lockOrUnlock(String manuscriptId, boolean lock, boolean translatable) {
        if (TextUtils.isEmpty(manuscriptId)) {
            return;
        }
        Call<BaseResultInfo> call = NetClient.getInstance().initLocationManager(WangyeApiInterf.class, new VertinessHeader2(), WangyeDataUtil.getBaseUrl()).lockOrUnlockManuscript(manuscriptId, lock, translatable);
        call.enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {

            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {

            }
        });
    }

    /**
     * Submits the map's key–value pairs without inspecting them, so the caller must supply every
     * field the endpoint needs.
     */
    public void submitManuscript(Map<String, Object> map) {
        // NetClient's service is requested again on every call, each time with a new
        // VertinessHeader2 instance.
        Call<BaseResultInfo> call = NetClient.getInstance().initLocationManager(WangyeApiInterf.class, new VertinessHeader2(), WangyeDataUtil.getBaseUrl()).submitManuscript(map);
        call.enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // Success needs all three conditions: HTTP status exactly 200, a parsed body, and
                // the body's status flag true. For example, a 200 reply whose body has status
                // false goes to the fail branch, and so does a 201 reply. On a non-2xx status
                // Retrofit leaves body() null, so a 500 reply yields fail with the fixed failure
                // text.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        // Passes the server's msg when it is non-empty, otherwise the fixed
                        // success text "操作成功！". For example, msg "" or null gives the fixed text.
                        listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！");
                    }
                } else {
                    if (listener != null) {
                        // body() is checked for null first, so a reply without a body falls back
                        // to "操作失败！" instead of throwing. A body with status false but a non-empty
                        // msg passes that msg on.
                        listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // Timeouts and refused connections both map to one fixed network-interrupted
                // message. Any other Throwable, such as a parsing error, goes to the else branch.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        // getMessage() can return null, in which case the listener receives null
                        // rather than a fallback text.
                        listener.fail(t.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Sends a batch distribution made of whatever the map holds. Reply handling matches
     * submitManuscript: status 200, a body and status true mean success.
     */
    public void batchDistribute(Map<String, Object> map) {
        Call<BaseResultInfo> call = NetClient.getInstance().initLocationManager(WangyeApiInterf.class, new VertinessHeader2(), WangyeDataUtil.getBaseUrl()).batchDistribute(map);
        call.enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // Same split as in submitManuscript: only network-level exceptions get the fixed
                // text.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(t.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Sends a typed BatchDistributeToPlatformReq object instead of a map; the service interface
     * decides how it is serialized. Reply and failure handling match the map-based calls.
     */
    public void batchDistributeToPlatform(BatchDistributeToPlatformReq batchDistributeToPlatformReq) {
        Call<BaseResultInfo> call = NetClient.getInstance().initLocationManager(WangyeApiInterf.class, new VertinessHeader2(), WangyeDataUtil.getBaseUrl()).batchDistributeToPlatform(batchDistributeToPlatformReq);
        call.enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // Any exception that is neither a timeout nor a refused connection, including one
                // raised while reading the reply, reports its own message.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(t.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Audit request built from the map. It uses the same success rule and fallback texts, so the
     * caller can tell the outcome only by which listener method fires and by the message.
     */
    public void auditManuscript(Map<String, Object> map) {
        Call<BaseResultInfo> call = NetClient.getInstance().initLocationManager(WangyeApiInterf.class, new VertinessHeader2(), WangyeDataUtil.getBaseUrl()).auditManuscript(map);
        call.enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // No retry is attempted; the single failure callback ends the request.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(t.getMessage());
                    }
                }
            }
        });
    }

    /**
     * sourceTaskIds is one String, so several ids must already be joined by the caller in whatever
     * form the endpoint expects. Neither argument is checked for empty, unlike in lockOrUnlock.
     */
    public void copyManuscriptBatch(String sourceTaskIds, String targetTaskId) {
        Call<BaseResultInfo> call = NetClient.getInstance().initLocationManager(WangyeApiInterf.class, new VertinessHeader2(), WangyeDataUtil.getBaseUrl()).copyManuscriptBatch(sourceTaskIds, targetTaskId);
        call.enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(t.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Restore by id. Without an empty-id guard, an empty id still produces a request, and the
     * server's reply decides between success and fail.
     */
    public void restoreManuscript(String manuscriptId) {
        Call<BaseResultInfo> call = NetClient.getInstance().initLocationManager(WangyeApiInterf.class, new VertinessHeader2(), WangyeDataUtil.getBaseUrl()).restoreManuscript(manuscriptId);
        call.enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(t.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Delete by id with the shared reply handling. It calls a different endpoint from
     * deleteManuscriptReal, though both take the same argument.
     */
    public void deleteManuscript(String manuscriptId) {
        Call<BaseResultInfo> call = NetClient.getInstance().initLocationManager(WangyeApiInterf.class, new VertinessHeader2(), WangyeDataUtil.getBaseUrl()).deleteManuscript(manuscriptId);
        call.enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(t.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Seen from this class, it differs from deleteManuscript only in the service method it
     * invokes; callbacks and messages are identical.
     */
    public void deleteManuscriptReal(String manuscriptId) {
        Call<BaseResultInfo> call = NetClient.getInstance().initLocationManager(WangyeApiInterf.class, new VertinessHeader2(), WangyeDataUtil.getBaseUrl()).deleteManuscriptReal(manuscriptId);
        call.enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(t.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Revoke by id, with the shared reply and failure handling and no id check.
     */
    public void revokeManuscriptMain(String manuscriptId) {
        Call<BaseResultInfo> call = NetClient.getInstance().initLocationManager(WangyeApiInterf.class, new VertinessHeader2(), WangyeDataUtil.getBaseUrl()).revokeManuscriptMain(manuscriptId);
        call.enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(t.getMessage());
                    }
                }
            }
        });
    }

    /**
     * type is sent unchanged as an int. No range check is made here, so any value, including 0 or
     * a negative, reaches the server.
     */
    public void clearManuscriptRecycle(int type) {
        Call<BaseResultInfo> call = NetClient.getInstance().initLocationManager(WangyeApiInterf.class, new VertinessHeader2(), WangyeDataUtil.getBaseUrl()).clearManuscriptRecycle(type);
        call.enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(t.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Sends the id plus a reason string. Neither is checked, so an empty reason is sent as it is.
     */
    public void backCensorTask(String manuscriptId, String reason) {
       Call<BaseResultInfo> call = NetClient.getInstance().initLocationManager(WangyeApiInterf.class, new VertinessHeader2(), WangyeDataUtil.getBaseUrl()).backCensorTask(manuscriptId, reason);
       call.enqueue(new Callback<BaseResultInfo>() {
           @Override
           public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // Same three-part success rule as submitManuscript. Nothing here refreshes local
                // data after success; that is left to the listener.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
                    }
                }
           }

           @Override
           public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(t.getMessage());
                    }
                }
           }
       });
    }

    /**
     * Sends the whole list as one request, with no check here for an empty or null list. One reply
     * covers every entry, so the listener gets a single success or fail for the whole list.
     */
    public void operatorNewTargetTimer(List<OperatorNewTargetTimerReq> list) {
        Call<BaseResultInfo> call = NetClient.getInstance().initLocationManager(WangyeApiInterf.class, new VertinessHeader2(), WangyeDataUtil.getBaseUrl()).operatorNewTargetTimer(list);
        call.enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // A status-true reply reports success for the whole list; the BaseResultInfo
                // fields read here carry no per-entry result.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // The network text is the only failure message here that does not depend on the
                // server or the exception.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        // As in the other calls, the exception message is passed on unchanged and
                        // may be null.
                        listener.fail(t.getMessage());
                    }
                }
            }
        });
    }
}
