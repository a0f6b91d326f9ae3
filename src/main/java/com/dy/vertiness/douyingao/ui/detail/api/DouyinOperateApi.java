/*
 * Sends single manuscript operations (lock, submit, distribute, audit, revoke, clear, copy,
 * delete, restore, send back, timer update) to the server through Retrofit and reports outcomes to
 * one BasicListener. Every public method builds its own Callback, gets the DouYinHttpInterf
 * request methods from the NetClient singleton with the same header and base URL, and enqueues one
 * asynchronous call. Apart from the two lock overloads, each callback makes exactly one listener
 * call. It calls success when the HTTP code is 200 and the body's status flag is true, and fail
 * otherwise. The listener given to the constructor is the only state the methods share, so one
 * instance reports every operation to the same receiver.
 */
package com.dy.vertiness.douyingao.ui.detail.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.douyingao.http.DouYinHttpInterf;
import com.dy.vertiness.douyingao.util.DouyinDataUtil;
import com.dy.vertiness.tonggao.ui.modify.info.BatchDistributeToPlatformReq;
import com.dy.vertiness.tonggao.ui.modify.info.OperatorNewTargetTimerReq;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DouyinOperateApi {
    /**
     * Set only by the constructor and read inside the callbacks when a reply arrives, not when the
     * request is made.
     */
    private BasicListener mListener;

    /**
     * Pass the listener before calling any request method, because every callback outside the lock
     * overloads calls it directly.
     */
    public DouyinOperateApi(BasicListener listener){
        mListener = listener;
    }
    // 锁定|解锁
    public void lockOrUnlock(String id, String newsLocation, boolean isLock){
        // TextUtils.isEmpty is true for both null and "", so either one ends the method here: no
        // request is sent and nothing happens afterwards.
        if (TextUtils.isEmpty(id)){
            return;
        }
        // Both callback methods are empty, so the lock result and any network error stay inside
        // this callback and mListener hears nothing about them.
        Callback<BaseResultInfo> callback = new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {

            }
        };
        // The second argument is the String newsLocation, which selects the lockOrUnlockManuscript
        // overload taking a String in that place. isLock is forwarded as given.
        NetClient.getInstance().initLocationManager(DouYinHttpInterf.class, new VertinessHeader2(), DouyinDataUtil.getBaseUrl()).lockOrUnlockManuscript(id,newsLocation,isLock).enqueue(callback);
    }
    // 锁定|解锁
    public void lockOrUnlock(String id, boolean isMobile, boolean isLock){
        // Same empty-id rule as the String overload.
        if (TextUtils.isEmpty(id)){
            return;
        }
        Callback<BaseResultInfo> callback = new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {

            }
        };
        // Here the second argument is the boolean isMobile, so Java binds to the interface
        // overload with a boolean in that position rather than the newsLocation one.
        NetClient.getInstance().initLocationManager(DouYinHttpInterf.class, new VertinessHeader2(), DouyinDataUtil.getBaseUrl()).lockOrUnlockManuscript(id,isMobile,isLock).enqueue(callback);
    }
    /**
     * 提交稿件
     */
    public void submit(Map<String, Object> param){
        // Success needs three checks in order: HTTP 200, a non-null body, then isStatus() true.
        // The null test comes before isStatus(), so a missing body cannot throw here. In Retrofit
        // a non-2xx reply such as 500 has a null body(), so it always reaches fail with the
        // default text.
        Callback<BaseResultInfo> callback = new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()){
                    // A non-empty server msg wins. A reply with status true and an empty msg
                    // reports the default submit-success text, while msg "ok" reports "ok".
                    mListener.success(TextUtils.isEmpty(response.body().getMsg()) ? "提交成功" : response.body().getMsg());
                }else {
                    // Failure text is chosen the same way. A null body or an empty msg gives the
                    // default retry text; otherwise the server msg is used, so a 200 reply with
                    // status false and msg "x" reports "x". A 201 reply with status true also ends
                    // here, because the code must be exactly 200.
                    mListener.fail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "提交失败, 请重试" : response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // onFailure handles transport errors that have no HTTP reply. Timeouts and refused
                // connections share one network-failure text.
                if (t instanceof SocketTimeoutException){
                    mListener.fail("网络连接失败");
                }else if(t instanceof ConnectException) {
                    mListener.fail("网络连接失败");
                }else {
                    // Any other throwable passes its own message, which is null for a throwable
                    // built without one.
                    mListener.fail(t.getMessage());
                }
            }
        };
        // The map is forwarded to submit unchanged, so its keys and values are exactly what the
        // caller put in.
        NetClient.getInstance().initLocationManager(DouYinHttpInterf.class, new VertinessHeader2(), DouyinDataUtil.getBaseUrl()).submit(param).enqueue(callback);
    }
    /**
     * 批量 分发到平台
     */
    public void batchToPlatform(BatchDistributeToPlatformReq param){
        // Same decision rules as submit; only the default success and failure texts differ.
        Callback<BaseResultInfo> callback = new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()){
                    mListener.success(TextUtils.isEmpty(response.body().getMsg()) ? "签发成功" : response.body().getMsg());
                }else {
                    mListener.fail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "签发失败, 请重试" : response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException){
                    mListener.fail("网络连接失败");
                }else if(t instanceof ConnectException) {
                    mListener.fail("网络连接失败");
                }else {
                    mListener.fail(t.getMessage());
                }
            }
        };
        // The whole BatchDistributeToPlatformReq goes out in one request, so a whole batch
        // produces a single success or fail call.
        NetClient.getInstance().initLocationManager(DouYinHttpInterf.class, new VertinessHeader2(), DouyinDataUtil.getBaseUrl()).batchDistributeToPlatform(param).enqueue(callback);
    }

    /**
     * 审核稿件
     */
    public void audit(Map<String, Object> param){
        // Audit replies follow the submit rules, with audit-specific default texts.
        Callback<BaseResultInfo> callback = new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()){
                    mListener.success(TextUtils.isEmpty(response.body().getMsg()) ? "审核稿件成功" : response.body().getMsg());
                }else {
                    mListener.fail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "审核稿件失败, 请重试" : response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException){
                    mListener.fail("网络连接失败");
                }else if(t instanceof ConnectException) {
                    mListener.fail("网络连接失败");
                }else {
                    mListener.fail(t.getMessage());
                }
            }
        };
        // As in submit, the map reaches auditManuscript unchanged.
        NetClient.getInstance().initLocationManager(DouYinHttpInterf.class, new VertinessHeader2(), DouyinDataUtil.getBaseUrl()).auditManuscript(param).enqueue(callback);
    }

    /**
     * 撤回
     */
    public void revokeManuscriptMain(String id){
        // Unlike lockOrUnlock, this method does not check the id. A null or empty id still
        // produces a request, and the reply decides success or failure.
        Callback<BaseResultInfo> callback = new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()){
                    mListener.success(TextUtils.isEmpty(response.body().getMsg()) ? "撤回成功" : response.body().getMsg());
                }else {
                    mListener.fail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "撤回失败, 请重试" : response.body().getMsg());
                }
            }
            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException){
                    mListener.fail("网络连接失败");
                }else if(t instanceof ConnectException) {
                    mListener.fail("网络连接失败");
                }else {
                    mListener.fail(t.getMessage());
                }
            }
        };
        // The id is passed as given to revokeManuscriptMain.
        NetClient.getInstance().initLocationManager(DouYinHttpInterf.class, new VertinessHeader2(), DouyinDataUtil.getBaseUrl()).revokeManuscriptMain(id).enqueue(callback);
    }

    /**
     * 清除回收站
     */
    public void clear(int ids){
        // This method takes an int while restore takes a String. Each is forwarded unchanged to
        // its own interface method.
        Callback<BaseResultInfo> callback = new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()){
                    mListener.success(TextUtils.isEmpty(response.body().getMsg()) ? "清除回收站成功" : response.body().getMsg());
                }else {
                    mListener.fail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "清除回收站失败, 请重试!" : response.body().getMsg());
                }
            }
            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException){
                    mListener.fail("网络连接失败");
                }else if(t instanceof ConnectException) {
                    mListener.fail("网络连接失败");
                }else {
                    mListener.fail(t.getMessage());
                }
            }
        };
        // The int is sent to clearMbManuscriptRecycle with no range check, so zero or negative
        // values still go out.
        NetClient.getInstance().initLocationManager(DouYinHttpInterf.class, new VertinessHeader2(), DouyinDataUtil.getBaseUrl()).clearMbManuscriptRecycle(ids).enqueue(callback);
    }

    // 稿件复制
    public void copy(String fromMicroblogId, String toMicroblogId){
        // Default texts here are the copy-specific ones. A reply with status true and an empty msg
        // reports the default copy-success text.
        Callback<BaseResultInfo> callback = new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()){
                    mListener.success(TextUtils.isEmpty(response.body().getMsg()) ? "复制成功" : response.body().getMsg());
                }else {
                    mListener.fail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "复制失败, 请重试!" : response.body().getMsg());
                }
            }
            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException){
                    mListener.fail("网络连接失败");
                }else if(t instanceof ConnectException) {
                    mListener.fail("网络连接失败");
                }else {
                    mListener.fail(t.getMessage());
                }
            }
        };
        // The two ids are passed in the order fromMicroblogId, toMicroblogId. The interface method
        // reads them by position, so the argument order must match its parameters.
        NetClient.getInstance().initLocationManager(DouYinHttpInterf.class, new VertinessHeader2(), DouyinDataUtil.getBaseUrl()).copyMicroblogToMicroblogBatch(fromMicroblogId, toMicroblogId).enqueue(callback);
    }

    // 删除稿件
    public void delete(String id){
        // delete and deleteReal use identical default texts, so the listener cannot tell the two
        // operations apart when the server sends no msg.
        Callback<BaseResultInfo> callback = new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()){
                    mListener.success(TextUtils.isEmpty(response.body().getMsg()) ? "删除成功" : response.body().getMsg());
                }else {
                    mListener.fail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "删除失败, 请重试!" : response.body().getMsg());
                }
            }
            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException){
                    mListener.fail("网络连接失败");
                }else if(t instanceof ConnectException) {
                    mListener.fail("网络连接失败");
                }else {
                    mListener.fail(t.getMessage());
                }
            }
        };
        // Calls deleteManuscript; deleteReal calls deleteMbManuscriptReal instead.
        NetClient.getInstance().initLocationManager(DouYinHttpInterf.class, new VertinessHeader2(), DouyinDataUtil.getBaseUrl()).deleteManuscript(id).enqueue(callback);
    }

    //彻底删除稿件
    public void deleteReal(String id) {
        // Same reply handling as delete, including the same default strings.
        Callback<BaseResultInfo> callback = new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    mListener.success(TextUtils.isEmpty(response.body().getMsg()) ? "删除成功" : response.body().getMsg());
                } else {
                    mListener.fail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "删除失败, 请重试!" : response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException) {
                    mListener.fail("网络连接失败");
                } else if (t instanceof ConnectException) {
                    mListener.fail("网络连接失败");
                } else {
                    mListener.fail(t.getMessage());
                }
            }
        };
        // The id is forwarded unchanged to deleteMbManuscriptReal, with no empty check.
        NetClient.getInstance().initLocationManager(DouYinHttpInterf.class, new VertinessHeader2(), DouyinDataUtil.getBaseUrl()).deleteMbManuscriptReal(id).enqueue(callback);
    }

    /**
     * 还原
     */
    public void restore(String ids){
        // Default texts are the restore-specific ones; the decision rules match submit.
        Callback<BaseResultInfo> callback = new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()){
                    mListener.success(TextUtils.isEmpty(response.body().getMsg()) ? "还原成功" : response.body().getMsg());
                }else {
                    mListener.fail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "还原失败, 请重试!" : response.body().getMsg());
                }
            }
            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException){
                    mListener.fail("网络连接失败");
                }else if(t instanceof ConnectException) {
                    mListener.fail("网络连接失败");
                }else {
                    mListener.fail(t.getMessage());
                }
            }
        };
        // The String is forwarded as given to restoreMbManuscript.
        NetClient.getInstance().initLocationManager(DouYinHttpInterf.class, new VertinessHeader2(), DouyinDataUtil.getBaseUrl()).restoreMbManuscript(ids).enqueue(callback);
    }

    /**
     * 退回流程稿件
     */
    public void backCensorTask(String id, String backMessage){
        // Defaults here are the generic operation-success and operation-failure texts, which
        // operatorNewTargetTimer also uses.
        Callback<BaseResultInfo> callback = new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()){
                    mListener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功" : response.body().getMsg());
                }else {
                    mListener.fail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "操作失败, 请重试!" : response.body().getMsg());
                }
            }
            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException){
                    mListener.fail("网络连接失败");
                }else if(t instanceof ConnectException) {
                    mListener.fail("网络连接失败");
                }else {
                    mListener.fail(t.getMessage());
                }
            }
        };
        // backMessage goes out alongside the id. Neither value is checked, so empty values reach
        // the server as given.
        NetClient.getInstance().initLocationManager(DouYinHttpInterf.class, new VertinessHeader2(), DouyinDataUtil.getBaseUrl()).backCensorTask(id, backMessage).enqueue(callback);
    }

    /**
     * 更新目标系统定时
     */
    public void operatorNewTargetTimer(List<OperatorNewTargetTimerReq> stringList){
        // Reply handling matches backCensorTask, including the same generic default texts.
        Callback<BaseResultInfo> callback = new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()){
                    mListener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功" : response.body().getMsg());
                }else {
                    mListener.fail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "操作失败, 请重试!" : response.body().getMsg());
                }
            }
            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException){
                    mListener.fail("网络连接失败");
                }else if(t instanceof ConnectException) {
                    mListener.fail("网络连接失败");
                }else {
                    mListener.fail(t.getMessage());
                }
            }
        };
        // The whole list goes to operatorNewTargetTimer in one request, and an empty list is still
        // sent.
        NetClient.getInstance().initLocationManager(DouYinHttpInterf.class, new VertinessHeader2(), DouyinDataUtil.getBaseUrl()).operatorNewTargetTimer(stringList).enqueue(callback);
    }
}
