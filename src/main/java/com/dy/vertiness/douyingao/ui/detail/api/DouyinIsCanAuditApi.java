/*
 * Asks the server whether the task with a given guid may be audited and reports one boolean to a
 * DouyinIsCanAuditListener. isCan enqueues isCanAuditTask on a NetClient-built DouYinHttpInterf
 * service and returns before the answer arrives.
 */
package com.dy.vertiness.douyingao.ui.detail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.douyingao.http.DouYinHttpInterf;
import com.dy.vertiness.douyingao.ui.detail.listener.DouyinIsCanAuditListener;
import com.dy.vertiness.douyingao.util.DouyinDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Describe:任务是否可被审核接口
 */
public class DouyinIsCanAuditApi {

    /**
     * Used without null checks, so it must be non-null.
     */
    private DouyinIsCanAuditListener mListener;

    public DouyinIsCanAuditApi(DouyinIsCanAuditListener listener) {
        mListener = listener;
    }

    public void isCan(String guid){
        NetClient.getInstance().initLocationManager(DouYinHttpInterf.class, new VertinessHeader2(), DouyinDataUtil.getBaseUrl())
                .isCanAuditTask(guid)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // Any code other than 200, or a missing body, counts as "cannot audit";
                        // otherwise the body's status decides, so a 200 reply with status false
                        // gives false.
                        if (response.code() != 200 || response.body() == null){
                            mListener.isCanAudit(false);
                        }else {
                            mListener.isCanAudit(response.body().isStatus());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // Network errors also give false, so false covers both a refusal and a
                        // failed call.
                        mListener.isCanAudit(false);
                    }
                });
    }
}
