/*
 * Wraps the appointment and dwelling manuscript actions (publish, withdraw, restore, soft delete,
 * hard delete and emptying the recycle bin) as fire-and-forget asynchronous Retrofit calls whose
 * outcome is reported to one BasicListener. Each public method gets an endpoint object from
 * NetClient.getInstance().initLocationManager, passing the TonglianApiInterf3 interface, a new
 * TonglianInterceptor3 and the base URL from TLDataUtil3. It then enqueues a single call and turns
 * the response into exactly one success or fail message. All six methods share the same callback
 * logic and differ only in the endpoint and their default texts. The listener is the only shared
 * state, and a null listener silently drops every result.
 */
package com.dy.vertiness.tonglian3.ui.create.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.tonglian3.http.TonglianApiInterf3;
import com.dy.vertiness.tonglian3.http.TonglianInterceptor3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 添加描述：稿件中心预约稿相关操作发布、编辑之类
 */
public class OperateAppointmentApi3 {

    /**
     * Receives the message from every call made by this instance; it is set once in the
     * constructor and may be null, in which case results are discarded.
     */
    private BasicListener mListener;

    /**
     * One instance can issue several requests, and because they run concurrently their callbacks
     * may reach the same listener in any order.
     */
    public OperateAppointmentApi3(BasicListener listener){
        this.mListener = listener;
    }

    /**
     * 发布停留稿、预约稿接口
     * @param id
     */
    public void publish(long id){
        // The endpoint takes an id array, so the single id is wrapped in a one-element Long array;
        // enqueue returns at once and the result arrives later through the callback.
        NetClient.getInstance().initLocationManager(TonglianApiInterf3.class,new TonglianInterceptor3(), TLDataUtil3.getBaseUrl())
                .publish(new Long[]{id}).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // Success needs HTTP status exactly 200, a non-null body and a true status flag in
                // that body. A 201 or 204 therefore falls into the failure branch, and so does a
                // 200 whose body reports a false status. The server message is preferred, with the
                // default publish-success text used when it is null or empty.
                if(response.code() == 200 && response.body() != null && response.body().isStatus()){//操作成功
                    if(mListener != null)
                        mListener.success(TextUtils.isEmpty(response.body().getMsg()) ?
                                "发布成功！" : response.body().getMsg());
                }else{
                    // For error HTTP codes Retrofit leaves body() null, so the message falls back
                    // to the default publish-failed text. For example, a 500 response yields that
                    // default, while a 200 whose body carries a false status and a message passes
                    // the server message through.
                    if(mListener != null)
                        mListener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ?
                                response.body().getMsg() : "发布失败！");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // Timeouts and refused or failed connections are mapped to one fixed
                // network-interrupted message instead of exposing the exception text.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {//连接超时或者连接失败
                    if(mListener != null)
                        mListener.fail("网络中断,请检查您的网络状态");
                } else {
                    // Any other throwable, such as a parsing error, forwards its own message,
                    // which can be null.
                    if(mListener != null)
                        mListener.fail(t.getMessage());
                }
            }
        });
    }

    /**
     * 撤回停留稿、预约稿接口
     * @param id
     */
    public void unPublish(long id){
        // The request and callback follow the same pattern as publish, sending the id as a
        // one-element array; only the endpoint and the default withdraw texts differ.
        NetClient.getInstance().initLocationManager(TonglianApiInterf3.class,new TonglianInterceptor3(), TLDataUtil3.getBaseUrl())
                .unPublish(new Long[]{id}).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // The same success test applies here: HTTP 200, a body, and a true status flag.
                if(response.code() == 200 && response.body() != null && response.body().isStatus()){//操作成功
                    if(mListener != null)
                        mListener.success(TextUtils.isEmpty(response.body().getMsg()) ?
                                "撤回成功！" : response.body().getMsg());
                }else{
                    if(mListener != null)
                        mListener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ?
                                response.body().getMsg() : "撤回失败！");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // Network errors get the same fixed message as in the other methods of this class.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {//连接超时或者连接失败
                    if(mListener != null)
                        mListener.fail("网络中断,请检查您的网络状态");
                } else {
                    if(mListener != null)
                        mListener.fail(t.getMessage());
                }
            }
        });
    }

    /**
     * 还原接口
     * @param id
     */
    public void logicRestore(long id){
        // Sends the id to the restore endpoint, again as a one-element array, with
        // restore-specific default texts.
        NetClient.getInstance().initLocationManager(TonglianApiInterf3.class,new TonglianInterceptor3(), TLDataUtil3.getBaseUrl())
                .logicRestore(new Long[]{id}).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // A failure case such as a false status with an empty message ends with the
                // default restore-failed text.
                if(response.code() == 200 && response.body() != null && response.body().isStatus()){//操作成功
                    if(mListener != null)
                        mListener.success(TextUtils.isEmpty(response.body().getMsg()) ?
                                "还原成功！" : response.body().getMsg());
                }else{
                    if(mListener != null)
                        mListener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ?
                                response.body().getMsg() : "还原失败！");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {//连接超时或者连接失败
                    if(mListener != null)
                        mListener.fail("网络中断,请检查您的网络状态");
                } else {
                    if(mListener != null)
                        mListener.fail(t.getMessage());
                }
            }
        });
    }

    /**
     * 软删除接口
     * @param id
     */
    public void logicDelete(long id){
        // Soft delete uses the logicDelete endpoint. Its default texts are the same delete-success
        // and delete-failed strings used by physicalDelete and appointmentCeanRecycleBin, so the
        // default message alone cannot tell these operations apart.
        NetClient.getInstance().initLocationManager(TonglianApiInterf3.class,new TonglianInterceptor3(), TLDataUtil3.getBaseUrl())
                .logicDelete(new Long[]{id}).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if(response.code() == 200 && response.body() != null && response.body().isStatus()){//操作成功
                    if(mListener != null)
                        mListener.success(TextUtils.isEmpty(response.body().getMsg()) ?
                                "删除成功！" : response.body().getMsg());
                }else{
                    if(mListener != null)
                        mListener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ?
                                response.body().getMsg() : "删除失败！");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {//连接超时或者连接失败
                    if(mListener != null)
                        mListener.fail("网络中断,请检查您的网络状态");
                } else {
                    if(mListener != null)
                        mListener.fail(t.getMessage());
                }
            }
        });
    }

    /**
     * 硬删除接口
     * @param id
     */
    public void physicalDelete(long id){
        // Hard delete sends the id to the physicalDelete endpoint and otherwise reports exactly
        // like logicDelete.
        NetClient.getInstance().initLocationManager(TonglianApiInterf3.class,new TonglianInterceptor3(), TLDataUtil3.getBaseUrl())
                .physicalDelete(new Long[]{id}).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if(response.code() == 200 && response.body() != null && response.body().isStatus()){//操作成功
                    if(mListener != null)
                        mListener.success(TextUtils.isEmpty(response.body().getMsg()) ?
                                "删除成功！" : response.body().getMsg());
                }else{
                    if(mListener != null)
                        mListener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ?
                                response.body().getMsg() : "删除失败！");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {//连接超时或者连接失败
                    if(mListener != null)
                        mListener.fail("网络中断,请检查您的网络状态");
                } else {
                    if(mListener != null)
                        mListener.fail(t.getMessage());
                }
            }
        });
    }

    /**
     * 清空预约稿回收站
     */
    public void appointmentCeanRecycleBin(){
        // Takes no id and sends an empty Long array to the recycle-bin endpoint; what that empty
        // array selects is decided by the server.
        NetClient.getInstance().initLocationManager(TonglianApiInterf3.class,new TonglianInterceptor3(), TLDataUtil3.getBaseUrl())
                .appointmentCeanRecycleBin(new Long[]{}).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // Reuses the delete default texts when the server returns no message.
                if(response.code() == 200 && response.body() != null && response.body().isStatus()){//操作成功
                    if(mListener != null)
                        mListener.success(TextUtils.isEmpty(response.body().getMsg()) ?
                                "删除成功！" : response.body().getMsg());
                }else{
                    if(mListener != null)
                        mListener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ?
                                response.body().getMsg() : "删除失败！");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {//连接超时或者连接失败
                    if(mListener != null)
                        mListener.fail("网络中断,请检查您的网络状态");
                } else {
                    if(mListener != null)
                        mListener.fail(t.getMessage());
                }
            }
        });
    }
}
