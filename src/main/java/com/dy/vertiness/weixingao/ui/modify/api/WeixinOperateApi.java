/*
 * Sends a set of manuscript operations to the WeixinApiInterf service and turns each asynchronous
 * reply into a single success or fail call on one BasicListener. Every method gets the service the
 * same way: it asks NetClient for it with a new VertinessHeader2 and the base URL from
 * WeixinDataUtil, then enqueues the call, so the method returns at once. The two lockOrUnlock
 * variants send their request and report nothing back. All other methods share one reply rule:
 * success needs HTTP 200, a body and a true status, and a non-empty server message wins over the
 * built-in default text. The listener is the only state and is shared by every request from one
 * instance, so concurrent calls report to it in whatever order their replies complete.
 */
package com.dy.vertiness.weixingao.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.tonggao.ui.modify.info.BatchDistributeToPlatformReq;
import com.dy.vertiness.tonggao.ui.modify.info.OperatorNewTargetTimerReq;
import com.dy.vertiness.weixingao.http.WeixinApiInterf;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no per-request state, so one instance can have several requests in flight at once. Nothing
 * here keeps or cancels the enqueued calls, so a reply that arrives after the caller is finished
 * still reaches the listener.
 */
public class WeixinOperateApi {

    /**
     * Receives every reported result. It may be null: each callback checks it and then drops the
     * result instead of throwing.
     */
    private BasicListener listener;

    /**
     * The listener is fixed for the life of the instance and has no setter, so reporting to a
     * different receiver needs a new instance.
     */
    public WeixinOperateApi(BasicListener listener){
        this.listener = listener;
    }

    /**
     * Lock toggle keyed by id plus opId. Both callbacks are empty, so the listener is never called
     * for this request, and a network error is dropped without any report.
     */
    public void lockOrUnlock(String id, String opId, boolean isLock) {
        // A null or empty id returns before the service is requested, so no network call is made
        // for it.
        if(TextUtils.isEmpty(id)){
            return;
        }
        // The service is fetched again on every call with a new header object. enqueue runs the
        // request asynchronously, so this method returns before the server answers.
        NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader2(), WeixinDataUtil.getBaseUrl()).lockOrUnlockManuscript(id, opId, isLock).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response){

            }
            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {

            }
        });
    }

    /**
     * Overload that sends searchPlatformWhenLock instead of an operator id. Java picks between the
     * two by their parameter types: (String, String, boolean) here versus (String, boolean,
     * boolean).
     */
    public void lockOrUnlock(String id, boolean isLock, boolean searchPlatformWhenLock) {
        // Same empty-id guard as the other overload, applied before any request is built.
        if(TextUtils.isEmpty(id)){
            return;
        }
        // As in the other overload, both callbacks do nothing, so the caller learns nothing about
        // the outcome.
        NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader2(), WeixinDataUtil.getBaseUrl()).lockOrUnlockManuscript(id, isLock, searchPlatformWhenLock).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response){

            }
            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {

            }
        });
    }

    /**
     * The map goes to the service exactly as given, and its keys and values are not checked here.
     * An empty map is still sent, and any rejection comes back only through listener.fail.
     */
    public void submitManuscript(Map<String, Object> data) {
        NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader2(), WeixinDataUtil.getBaseUrl()).submitManuscript(data).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response){
                // All three conditions are needed: HTTP code exactly 200 (a 201 or 204 goes to the
                // fail branch), a parsed body, and isStatus() true. For example, HTTP 200 with a
                // body whose status is false and msg is "no" ends in fail("no").
                if(response.code()==200 && response.body()!=null && response.body().isStatus()){
                    if(listener!=null){
                        // Uses the server message when it has text; a null or empty msg gives the
                        // fixed success text instead.
                        listener.success(!TextUtils.isEmpty(response.body().getMsg())?response.body().getMsg():"操作成功！");
                    }
                }else{
                    if(listener!=null){
                        // Retrofit leaves body() null for a non-2xx reply, so that case takes the
                        // default text. For example, HTTP 500 ends in fail("操作失败！"), while HTTP
                        // 200 with status false and an empty msg gives the same default.
                        listener.fail(response.body()!=null && !TextUtils.isEmpty(response.body().getMsg())?response.body().getMsg():"操作失败！");
                    }
                }
            }
            // Runs when no HTTP response was received at all, for example when the connection
            // could not be made or the read timed out.
            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // Only timeouts and refused connections get the fixed network-interrupted text.
                // Other I/O errors, such as an unknown host, fall through to the raw exception
                // message.
                if(t instanceof SocketTimeoutException || t instanceof ConnectException){
                    if(listener!=null){
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                }else{
                    if(listener!=null){
                        // Throwable.getMessage() can return null, so on this path the listener may
                        // receive a null string and must cope with it.
                        listener.fail(t.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Same reply handling as submitManuscript; only the endpoint differs, and the map is again
     * passed through unchecked.
     */
    public void batchDistribute(Map<String, Object> data) {
        NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader2(), WeixinDataUtil.getBaseUrl()).batchDistribute(data).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response){
                // The success check is repeated here word for word, so a change to the success
                // rule must be made in every method's copy.
                if(response.code()==200 && response.body()!=null && response.body().isStatus()){
                    if(listener!=null){
                        listener.success(!TextUtils.isEmpty(response.body().getMsg())?response.body().getMsg():"操作成功！");
                    }
                }else{
                    if(listener!=null){
                        listener.fail(response.body()!=null && !TextUtils.isEmpty(response.body().getMsg())?response.body().getMsg():"操作失败！");
                    }
                }
            }
            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if(t instanceof SocketTimeoutException || t instanceof ConnectException){
                    if(listener!=null){
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                }else{
                    if(listener!=null){
                        listener.fail(t.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Takes a typed request object instead of a map and passes it straight to the service. A null
     * d is not rejected here; whatever the service makes of it arrives through the same callbacks.
     */
    public void batchDistributeToPlatform(BatchDistributeToPlatformReq d) {
        NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader2(), WeixinDataUtil.getBaseUrl()).batchDistributeToPlatform(d).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response){
                if(response.code()==200 && response.body()!=null && response.body().isStatus()){
                    if(listener!=null){
                        // The listener receives only a message string, so a caller that shares one
                        // instance across several operations cannot tell from this call which
                        // operation it belongs to.
                        listener.success(!TextUtils.isEmpty(response.body().getMsg())?response.body().getMsg():"操作成功！");
                    }
                }else{
                    if(listener!=null){
                        listener.fail(response.body()!=null && !TextUtils.isEmpty(response.body().getMsg())?response.body().getMsg():"操作失败！");
                    }
                }
            }
            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if(t instanceof SocketTimeoutException || t instanceof ConnectException){
                    if(listener!=null){
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                }else{
                    if(listener!=null){
                        listener.fail(t.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Audit request built from a caller-supplied map. Reply handling is the shared pattern with
     * the generic default texts.
     */
    public void auditManuscript(Map<String, Object> data) {
        NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader2(), WeixinDataUtil.getBaseUrl()).auditManuscript(data).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response){
                // A body whose status is false counts as a failure even though HTTP returned 200,
                // so a server-side rejection reaches fail with the server's own message when it
                // has one.
                if(response.code()==200 && response.body()!=null && response.body().isStatus()){
                    if(listener!=null){
                        listener.success(!TextUtils.isEmpty(response.body().getMsg())?response.body().getMsg():"操作成功！");
                    }
                }else{
                    if(listener!=null){
                        listener.fail(response.body()!=null && !TextUtils.isEmpty(response.body().getMsg())?response.body().getMsg():"操作失败！");
                    }
                }
            }
            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if(t instanceof SocketTimeoutException || t instanceof ConnectException){
                    if(listener!=null){
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                }else{
                    if(listener!=null){
                        listener.fail(t.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Sends id and platformId as given. Neither is checked, unlike lockOrUnlock, which skips an
     * empty id.
     */
    public void copyManuscriptBatch(String id, String platformId) {
        NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader2(), WeixinDataUtil.getBaseUrl()).copyManuscriptBatch(id, platformId).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response){
                if(response.code()==200 && response.body()!=null && response.body().isStatus()){
                    if(listener!=null){
                        // The fallback texts here are specific to the copy operation and are used
                        // only when the server sends no message.
                        listener.success(!TextUtils.isEmpty(response.body().getMsg())?response.body().getMsg():"复制成功！");
                    }
                }else{
                    if(listener!=null){
                        listener.fail(response.body()!=null && !TextUtils.isEmpty(response.body().getMsg())?response.body().getMsg():"复制失败！");
                    }
                }
            }
            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // The network-error split matches every other method, so changing this wording
                // means editing each copy.
                if(t instanceof SocketTimeoutException || t instanceof ConnectException){
                    if(listener!=null){
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                }else{
                    if(listener!=null){
                        listener.fail(t.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Single-id request whose fallback texts name the restore action. The id is not checked for
     * emptiness before sending.
     */
    public void restoreManuscript(String id) {
        NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader2(), WeixinDataUtil.getBaseUrl()).restoreManuscript(id).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        // With HTTP 200, status true and msg null, the listener receives the
                        // restore-specific default text.
                        listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "恢复成功！");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "恢复失败！");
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
     * Uses its own endpoint, separate from deleteManuscriptReal. Both share the same delete
     * fallback texts, so those defaults alone do not show which method ran.
     */
    public void deleteManuscript(String id) {
        NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader2(), WeixinDataUtil.getBaseUrl()).deleteManuscript(id).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "删除成功！");
                    }
                } else {
                    if (listener != null) {
                        // A null body and a body with an empty msg both lead to the same delete
                        // failure text.
                        listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "删除失败！");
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
     * Same id-only shape and reply handling as deleteManuscript; only the service method called
     * differs.
     */
    public void deleteManuscriptReal(String id) {
        NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader2(), WeixinDataUtil.getBaseUrl()).deleteManuscriptReal(id).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "删除成功！");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "删除失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // The check uses instanceof, so subclasses of SocketTimeoutException or
                // ConnectException also get the network-interrupted text.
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
     * Single-id call whose fallback texts name the revoke action; reply handling matches the other
     * single-id methods.
     */
    public void revokeManuscriptMain(String id) {
        NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader2(), WeixinDataUtil.getBaseUrl()).revokeManuscriptMain(id).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "撤回成功！");
                    }
                } else {
                    if (listener != null) {
                        // When the server rejects the request with a message, that message
                        // replaces the revoke default.
                        listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "撤回失败！");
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
     * type, platformId and ids are forwarded unchanged. ids is one String, so a caller with
     * several ids must join them into that string before calling.
     */
    public void clearManuscriptRecycle(int type, String platformId, String ids) {
        NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader2(), WeixinDataUtil.getBaseUrl()).clearManuscriptRecycle(type, platformId, ids).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        // The clear-specific default is used only when the server reports success
                        // without a message.
                        listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "清空成功！");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "清空失败！");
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
     * Takes no arguments, so every call sends the same request, and each call produces its own
     * single report to the listener.
     */
    public void clearCombinationRecycle() {
        NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader2(), WeixinDataUtil.getBaseUrl()).clearCombinationRecycle().enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        // This method uses the generic fallback texts, not the clear-specific ones
                        // used by clearManuscriptRecycle.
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
     * Sends id and reason as given. A null or empty reason is not filtered here, so any rule about
     * it comes from the server and reaches the listener through fail.
     */
    public void backCensorTask(String id, String reason) {
        NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader2(), WeixinDataUtil.getBaseUrl()).backCensorTask(id, reason).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！");
                    }
                } else {
                    if (listener != null) {
                        // A server-side refusal arrives here with its msg, or with the generic
                        // failure text when the body is null or its msg is empty.
                        listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // A timeout while waiting for this reply gets the same fixed network text as a
                // refused connection.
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
     * Sends the whole list in one request, so there is one listener call for all items. A partial
     * rejection can only show up in the single message the server returns.
     */
    public void operatorNewTargetTimer(List<OperatorNewTargetTimerReq> d) {
        NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader2(), WeixinDataUtil.getBaseUrl()).operatorNewTargetTimer(d).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // Success for the list is all or nothing from the listener's view: one status
                // decides, for example HTTP 200 with status true gives one success call for a list
                // of any length.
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
                    // Other failures pass the exception's own message, which may be null or
                    // written for developers rather than users.
                    if (listener != null) {
                        listener.fail(t.getMessage());
                    }
                }
            }
        });
    }

}
