/*
 * Sends five contribution operations, each as an independent asynchronous call: save, publish,
 * issue to a URL, audit and delete. Their outcomes all reach the same BasicListener as a single
 * string. Every method maps results the same way. HTTP 200 with a body whose status is true gives
 * success, with the server's msg or "操作成功". Any other response gives fail, with the body's msg or
 * "操作失败". Timeouts and connection errors give "网络连接失败", and other throwables give their own
 * message. Publish and delete wrap one guid into a JSON array string before sending it.
 */
package com.dy.vertiness.tonglian.ui.create.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.tonglian.http.TonglianApiInterf;
import com.dy.vertiness.tonglian.http.TonglianInterceptor;
import com.dy.vertiness.tonglian.util.TLDataUtil;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OperateContributionsApi {

    /**
     * Shared by all five operations, and success and fail carry only text, so a caller running
     * several operations at once must track for itself which one finished.
     */
    private BasicListener mListener;

    public OperateContributionsApi(BasicListener mListener) {
        this.mListener = mListener;
    }

    /**
     * The map goes to saveOeUpdateContributions as it is, so the caller supplies every field,
     * including any id that tells an update apart from a new save.
     */
    public void save(Map<String,Object> params){

        NetClient.getInstance().initLocationManager(TonglianApiInterf.class,
                new TonglianInterceptor(),TLDataUtil.getBaseUrl())
                .saveOeUpdateContributions(params).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {

                // Retrofit leaves the body null for non-2xx codes, so a 500 always falls to the
                // else branch with the fixed text.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()){
                    mListener.success(!TextUtils.isEmpty(response.body().getMsg())?
                            response.body().getMsg():"操作成功");
                }else {
                    // For example, status false with an empty msg yields "操作失败", and status false
                    // with msg "x" yields "x".
                    mListener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg())?
                            response.body().getMsg():"操作失败");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // Both timeout and refused connection produce the same text, so the user sees one
                // network message for either.
                if (t instanceof SocketTimeoutException){
                    mListener.fail("网络连接失败");
                }else if (t instanceof ConnectException){
                    mListener.fail("网络连接失败");
                }else {
                    // getMessage can be null, so fail may receive null.
                    mListener.fail(t.getMessage());
                }
            }
        });
    }

    /**
     * Only one guid is sent, wrapped as a JSON array. For example, "abc" becomes ["abc"], and a
     * null guid becomes [null]. The trailing 0 and 1 are the same on every call.
     */
    public void publishContributions(String supplyGuidStr){
        String supplyGuidList = new Gson().toJson(new String[]{supplyGuidStr});
        NetClient.getInstance().initLocationManager(TonglianApiInterf.class,new TonglianInterceptor(),
                TLDataUtil.getBaseUrl())
                .publishContributions(supplyGuidList,0,1).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {

                // The result mapping is the same as in save.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()){
                    mListener.success(!TextUtils.isEmpty(response.body().getMsg())?
                            response.body().getMsg():"操作成功");
                }else {
                    mListener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg())?
                            response.body().getMsg():"操作失败");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException){
                    // Network errors map the same way as in save.
                    mListener.fail("网络连接失败");
                }else if (t instanceof ConnectException){
                    mListener.fail("网络连接失败");
                }else {
                    mListener.fail(t.getMessage());
                }
            }
        });
    }



    /**
     * Issues the item to the target at dUrl. Uses the same success and fail texts as save.
     */
    public void televisionIssueSupply(String supplyGuid, String dUrl){
        // supplyGuid and dUrl are passed through unchanged, with no check for null or empty here.
        NetClient.getInstance().initLocationManager(TonglianApiInterf.class,new TonglianInterceptor(),TLDataUtil.getBaseUrl())
                .televisionIssueSupply(supplyGuid,dUrl).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {

                if (response.code() == 200 && response.body() != null && response.body().isStatus()){
                    mListener.success(!TextUtils.isEmpty(response.body().getMsg())?
                            response.body().getMsg():"操作成功");
                }else {
                    mListener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg())?
                            response.body().getMsg():"操作失败");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException){
                    // Network errors map the same way as in save.
                    mListener.fail("网络连接失败");
                }else if (t instanceof ConnectException){
                    mListener.fail("网络连接失败");
                }else {
                    mListener.fail(t.getMessage());
                }
            }
        });
    }

    /**
     * The tenant id is read from BizInfos when the call is made, so it reflects whatever tenant is
     * current at that moment. auditStatus and auditOpinion are passed through unchanged.
     */
    public void auditContributions(String supplyGuid,int auditStatus,String auditOpinion){
        NetClient.getInstance().initLocationManager(TonglianApiInterf.class,
                new TonglianInterceptor(),TLDataUtil.getBaseUrl())
                .auditContributions(
                        BizInfos.getTenantId(),
                        supplyGuid,auditStatus,auditOpinion)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()){
                            mListener.success(!TextUtils.isEmpty(response.body().getMsg())?
                                    response.body().getMsg():"操作成功");
                        }else {
                            // The result mapping is the same as in save.
                            mListener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg())?
                                    response.body().getMsg():"操作失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        if (t instanceof SocketTimeoutException){
                            mListener.fail("网络连接失败");
                        }else if (t instanceof ConnectException){
                            mListener.fail("网络连接失败");
                        }else {
                            mListener.fail(t.getMessage());
                        }
                    }
                });
    }

    /**
     * Wraps the single guid into a JSON array exactly as publishContributions does; deletePerson
     * is passed through unchanged.
     */
    public void deleteContributions(String supplyGuid,int deletePerson){
        String supplyGuids = new Gson().toJson(new String[]{supplyGuid});

        NetClient.getInstance().initLocationManager(TonglianApiInterf.class,new TonglianInterceptor(),
                TLDataUtil.getBaseUrl()).deleteContributions(supplyGuids,deletePerson)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {

                        // The result mapping is the same as in save.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()){
                            mListener.success(!TextUtils.isEmpty(response.body().getMsg())?
                                    response.body().getMsg():"操作成功");
                        }else {
                            mListener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg())?
                                    response.body().getMsg():"操作失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        if (t instanceof SocketTimeoutException){
                            mListener.fail("网络连接失败");
                        }else if (t instanceof ConnectException){
                            mListener.fail("网络连接失败");
                        }else {
                            // getMessage can be null here, as in the other methods.
                            mListener.fail(t.getMessage());
                        }
                    }
                });

    }


}
