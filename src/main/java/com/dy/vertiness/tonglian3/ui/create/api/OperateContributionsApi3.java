/*
 * Wraps the published and pending manuscript actions (publish, revoke, soft and hard delete,
 * restore, audit and emptying the recycle bin) as asynchronous Retrofit calls, each reporting one
 * message to a BasicListener. Every method obtains a TonglianApiInterf3 endpoint object through
 * NetClient with a new TonglianInterceptor3 and the TLDataUtil3 base URL, then enqueues one
 * request. The callbacks all treat HTTP 200 with a body whose status flag is true as success.
 * Otherwise the server message is preferred over a generic default. Network timeouts and
 * connection failures share one fixed message, and the listener is called without a null check.
 */
package com.dy.vertiness.tonglian3.ui.create.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.tonglian3.http.TonglianApiInterf3;
import com.dy.vertiness.tonglian3.http.TonglianInterceptor3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 添加描述：稿件的操作请求（操作稿件），包括稿件的发布，撤回，删除，还原，审批
 */
public class OperateContributionsApi3 {

    //请求结果监听
    private BasicListener mListener;

    /**
     * The callbacks call mListener directly, so a null listener passed here would throw inside
     * every callback; callers must supply a non-null one.
     */
    public OperateContributionsApi3(BasicListener listener){
        this.mListener = listener;
    }

    /**
     * 待发表稿发布接口
     * @param guid 稿件id
     */
    public void publish(String guid){
        // Only publish keeps the endpoint object in a local variable, because it has to build a
        // parameter map before making the call.
        TonglianApiInterf3 apiInterf = NetClient.getInstance().initLocationManager(TonglianApiInterf3.class,new TonglianInterceptor3(), TLDataUtil3.getBaseUrl());
        // The map is passed whole to the publish endpoint; how it is encoded depends on that
        // interface's annotations.
        HashMap<String,Object> params = new HashMap<>();
        // targetSystemIds is the two-character string "[]" rather than an empty collection, so it
        // is sent as literal text.
        params.put("targetSystemIds","[]");
        // The string guid goes in as mainGuid; the delete and restore methods below take a numeric
        // id instead.
        params.put("mainGuid",guid);
        // The organisation code is read from BizInfos each time publish is called, so it reflects
        // the current value at request time.
        params.put("orgCode", BizInfos.getOrgCode());
        // distributeFlag is always sent as the integer 0 from this method.
        params.put("distributeFlag",0);
        // The parameter map is built before enqueue, so later calls cannot change it for this
        // request.
        apiInterf.publish(params).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // Success requires HTTP 200, a non-null body and a true status flag; a 204, for
                // example, is treated as a failure.
                if(response.code() == 200 && response.body() != null && response.body().isStatus()){//操作成功
                    mListener.success(TextUtils.isEmpty(response.body().getMsg()) ?
                            "操作成功" : response.body().getMsg());
                }else{
                    // For error HTTP codes body() is null, so the generic failure text is used. A
                    // 200 with a false status and a non-empty message forwards that message.
                    mListener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ?
                            response.body().getMsg() : "操作失败");
                }

            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // Timeouts and connection failures are reported with the same connection-failed
                // text through two separate branches.
                if (t instanceof SocketTimeoutException) {//连接超时
                    mListener.fail("网络连接失败");
                } else if (t instanceof ConnectException) {//连接失败
                    mListener.fail("网络连接失败");
                } else {
                    // Other throwables forward getMessage(), which may be null.
                    mListener.fail(t.getMessage());
                }
            }
        });
    }

    /**
     * Revokes by the string main guid, which is passed to the endpoint as is with no array
     * wrapping; it reports results the same way as publish.
     */
    public void revokeManuscriptMain(String mainGuid) {
        NetClient.getInstance().initLocationManager(TonglianApiInterf3.class,new TonglianInterceptor3(), TLDataUtil3.getBaseUrl())
                .revokeManuscriptMain(mainGuid).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if(response.code() == 200 && response.body() != null && response.body().isStatus()){//操作成功
                    mListener.success(TextUtils.isEmpty(response.body().getMsg()) ?
                            "操作成功" : response.body().getMsg());
                }else{
                    mListener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ?
                            response.body().getMsg() : "操作失败");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException) {//连接超时
                    mListener.fail("网络连接失败");
                } else if (t instanceof ConnectException) {//连接失败
                    mListener.fail("网络连接失败");
                } else {
                    mListener.fail(t.getMessage());
                }
            }
        });
    }

    /**
     * 已发表稿软删除接口
     * @param guid 稿件guid
     */
    public void providelogicDelete(long guid) {
        // Soft delete takes a long and sends it as a one-element Long array, since the endpoint
        // accepts several ids.
        NetClient.getInstance().initLocationManager(TonglianApiInterf3.class,new TonglianInterceptor3(), TLDataUtil3.getBaseUrl())
                .providelogicDelete(new Long[]{guid}).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if(response.code() == 200 && response.body() != null && response.body().isStatus()){//操作成功
                    mListener.success(TextUtils.isEmpty(response.body().getMsg()) ?
                            "操作成功" : response.body().getMsg());
                }else{
                    mListener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ?
                            response.body().getMsg() : "操作失败");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException) {//连接超时
                    mListener.fail("网络连接失败");
                } else if (t instanceof ConnectException) {//连接失败
                    mListener.fail("网络连接失败");
                } else {
                    mListener.fail(t.getMessage());
                }
            }
        });
    }

    /**
     * 已发表稿硬删除接口
     * @param guid 稿件guid
     */
    public void providephysicalDelete(long guid) {
        // Hard delete sends the id in the same one-element array form and handles the result
        // exactly like soft delete.
        NetClient.getInstance().initLocationManager(TonglianApiInterf3.class,new TonglianInterceptor3(), TLDataUtil3.getBaseUrl())
                .providephysicalDelete(new Long[]{guid}).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if(response.code() == 200 && response.body() != null && response.body().isStatus()){//操作成功
                    mListener.success(TextUtils.isEmpty(response.body().getMsg()) ?
                            "操作成功" : response.body().getMsg());
                }else{
                    mListener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ?
                            response.body().getMsg() : "操作失败");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException) {//连接超时
                    mListener.fail("网络连接失败");
                } else if (t instanceof ConnectException) {//连接失败
                    mListener.fail("网络连接失败");
                } else {
                    mListener.fail(t.getMessage());
                }
            }
        });
    }

    /**
     * 已发表稿还原接口
     * @param guid 稿件guid
     */
    public void providelogicRestore(long guid) {
        // Restore follows the same array-wrapping and reporting pattern as the delete methods.
        NetClient.getInstance().initLocationManager(TonglianApiInterf3.class,new TonglianInterceptor3(), TLDataUtil3.getBaseUrl())
                .providelogicRestore(new Long[]{guid}).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if(response.code() == 200 && response.body() != null && response.body().isStatus()){//操作成功
                    mListener.success(TextUtils.isEmpty(response.body().getMsg()) ?
                            "操作成功" : response.body().getMsg());
                }else{
                    mListener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ?
                            response.body().getMsg() : "操作失败");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException) {//连接超时
                    mListener.fail("网络连接失败");
                } else if (t instanceof ConnectException) {//连接失败
                    mListener.fail("网络连接失败");
                } else {
                    mListener.fail(t.getMessage());
                }
            }
        });
    }

    /**
     * 审批稿件接口
     * @param mainGuid 稿件guid
     * @param status 审核结果
     * @param auditOpinion 审批意见
     * @param synchronize 是否同步发布
     */
    public void audit(String mainGuid, int status, String auditOpinion, String synchronize) {
        // The four arguments go to the audit endpoint in this order without checks. Status is an
        // int whose accepted values are defined by the server, and synchronize is passed as a
        // string rather than a boolean.
        NetClient.getInstance().initLocationManager(TonglianApiInterf3.class,new TonglianInterceptor3(), TLDataUtil3.getBaseUrl())
                .audit(mainGuid,status,auditOpinion,synchronize).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // An audit counts as successful only when HTTP 200 is returned with a body whose
                // status flag is true.
                if(response.code() == 200 && response.body() != null && response.body().isStatus()){//操作成功
                    mListener.success(TextUtils.isEmpty(response.body().getMsg()) ?
                            "操作成功" : response.body().getMsg());
                }else{
                    mListener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ?
                            response.body().getMsg() : "操作失败");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException) {//连接超时
                    mListener.fail("网络连接失败");
                } else if (t instanceof ConnectException) {//连接失败
                    mListener.fail("网络连接失败");
                } else {
                    mListener.fail(t.getMessage());
                }
            }
        });
    }

    //清空回收站
    public void provideCleanRecycleBin() {
        // Sends an empty Long array to the recycle-bin endpoint; the server decides what that
        // empty list covers.
        NetClient.getInstance().initLocationManager(TonglianApiInterf3.class,new TonglianInterceptor3(), TLDataUtil3.getBaseUrl())
                .provideCleanRecycleBin(new Long[]{}).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // Uses the same generic success and failure defaults as the other methods in this
                // class.
                if(response.code() == 200 && response.body() != null && response.body().isStatus()){//操作成功
                    mListener.success(TextUtils.isEmpty(response.body().getMsg()) ?
                            "操作成功" : response.body().getMsg());
                }else{
                    mListener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ?
                            response.body().getMsg() : "操作失败");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException) {//连接超时
                    mListener.fail("网络连接失败");
                } else if (t instanceof ConnectException) {//连接失败
                    mListener.fail("网络连接失败");
                } else {
                    mListener.fail(t.getMessage());
                }
            }
        });
    }
}
