/*
 * Loads a manuscript's details by guid and reports either the parsed DouyinManuscrpitDetailInfo or
 * a message to a DouyinManuscrpitDetailListener. detail enqueues getMbManuscriptByGuid on a
 * DouYinHttpInterf service that NetClient builds with VertinessHeader2 and DouyinDataUtil's base
 * URL.
 */
package com.dy.vertiness.douyingao.ui.detail.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.douyingao.http.DouYinHttpInterf;
import com.dy.vertiness.douyingao.ui.detail.info.DouyinManuscrpitDetailInfo;
import com.dy.vertiness.douyingao.ui.detail.listener.DouyinManuscrpitDetailListener;
import com.dy.vertiness.douyingao.util.DouyinDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Describe:稿件详情接口类
 */
public class DouyinManuscrpitDetailApi {

    /**
     * Invoked without null checks in every branch, so it must be non-null.
     */
    private DouyinManuscrpitDetailListener mListener;

    public DouyinManuscrpitDetailApi(DouyinManuscrpitDetailListener listener) {
        mListener = listener;
    }

    public void detail(String guid){
        NetClient.getInstance()
                .initLocationManager(DouYinHttpInterf.class, new VertinessHeader2(), DouyinDataUtil.getBaseUrl())
                .getMbManuscriptByGuid(guid)
                .enqueue(new Callback<DouyinManuscrpitDetailInfo>() {
                    @Override
                    public void onResponse(Call<DouyinManuscrpitDetailInfo> call, Response<DouyinManuscrpitDetailInfo> response) {
                        // Success needs HTTP 200, a non-null body and status true; a 200 reply
                        // with status false is reported as a failure.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()){
                            mListener.detailSuccess(response.body());
                        }else {
                            // Falls back to a fixed "query failed, please retry" text when the
                            // body is missing or its msg is empty.
                            mListener.detailFail((response.body() != null) && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "查询详情失败, 请重试");
                        }

                    }

                    @Override
                    public void onFailure(Call<DouyinManuscrpitDetailInfo> call, Throwable t) {
                        // Timeouts and connect errors share a "network connection failed" message;
                        // other throwables pass getMessage(), which can be null.
                        if (t instanceof SocketTimeoutException) {
                            mListener.detailFail("网络连接失败");
                        } else if (t instanceof ConnectException) {
                            mListener.detailFail("网络连接失败");
                        } else {
                            mListener.detailFail(t.getMessage());
                        }
                    }
                });
    }

}
