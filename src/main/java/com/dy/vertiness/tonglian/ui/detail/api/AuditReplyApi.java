/*
 * Submits an audit decision for a manuscript, passing the caller's map to auditManuscript, and
 * reports to an AuditReplyListener with a message string in both outcomes. The server's msg is
 * preferred. The fixed texts "审核稿件成功" (audit succeeded) and "审核稿件失败" (audit failed) fill in when
 * msg is empty or no response arrives.
 */
package com.dy.vertiness.tonglian.ui.detail.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.tonglian.http.TonglianApiInterf;
import com.dy.vertiness.tonglian.http.TonglianInterceptor;
import com.dy.vertiness.tonglian.ui.detail.listener.AuditReplyListener;
import com.dy.vertiness.tonglian.util.TLDataUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 审核稿件
 */
public class AuditReplyApi {

    private AuditReplyListener listener;

    public AuditReplyApi(AuditReplyListener listener) {
        this.listener = listener;
    }

    public void audit(Map<String, Object> params){
        NetClient.getInstance()
                .initLocationManager(TonglianApiInterf.class,new TonglianInterceptor(), TLDataUtil.getBaseUrl())
                .auditManuscript(params)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // Even on success, an empty msg is replaced by the fixed success text, so
                        // the listener always receives a non-empty string.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()){
                            if (!TextUtils.isEmpty(response.body().getMsg())){
                                listener.auditSuccess(response.body().getMsg());
                            }else {
                                listener.auditSuccess("审核稿件成功");
                            }
                        }else {
                            // On failure, the server message is still used when a body was parsed.
                            // For example, status false with msg "x" yields auditFail("x").
                            if (response.body() != null && !TextUtils.isEmpty(response.body().getMsg())){
                                listener.auditFail(response.body().getMsg());
                            }else {
                                listener.auditFail("审核稿件失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // Network errors and other exceptions discard the throwable and report
                        // only the fixed failure text.
                        listener.auditFail("审核稿件失败");
                    }
                });
    }

}
