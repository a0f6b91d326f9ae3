/*
 * Fetches one page of manuscripts from one of three server endpoints, one per method, and reports
 * the parsed page or an error message to the listener given at construction. Each method builds a
 * client for DouYinHttpInterf with VertinessHeader2 headers and the base URL from DouyinDataUtil,
 * then enqueues the call, so results arrive asynchronously through identical response handling. A
 * page counts as success only when the reply is HTTP 200, has a body and that body's status flag
 * is true.
 */
package com.dy.vertiness.douyingao.mian.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.douyingao.http.DouYinHttpInterf;
import com.dy.vertiness.douyingao.mian.info.DouYinManuscriptByPageInfo;
import com.dy.vertiness.douyingao.mian.listener.DouyinManuscriptListListener;
import com.dy.vertiness.douyingao.util.DouyinDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DouYinManuscriptListApi {

    /**
     * Receives every result of all three requests; it is called without a null check, so it must
     * be non-null.
     */
    private DouyinManuscriptListListener listListener;

    public DouYinManuscriptListApi(DouyinManuscriptListListener listener) {
        listListener = listener;
    }

    /**
     * maps is passed unchanged to the interface method, so its keys are whatever that endpoint
     * expects.
     */
    public void getManuscriptByPage(Map<String, Object> maps) {
        NetClient.getInstance()
                .initLocationManager(DouYinHttpInterf.class, new VertinessHeader2(), DouyinDataUtil.getBaseUrl())
                .getManuscriptByPage(maps)
                .enqueue(new Callback<DouYinManuscriptByPageInfo>() {
                    @Override
                    public void onResponse(Call<DouYinManuscriptByPageInfo> call, Response<DouYinManuscriptByPageInfo> response) {
                        // A 200 reply whose body has status false is still treated as a failure,
                        // using the body's own message.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            listListener.getManuscriptSuccess(response.body());
                        } else {
                            // Falls back to a generic list-query failure text when there is no
                            // body or its message is empty, for example an error status whose body
                            // could not be parsed.
                            listListener.getManusciptFail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "查询列表失败" : response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<DouYinManuscriptByPageInfo> call, Throwable t) {
                        // Timeouts and refused connections both map to the same network-failure
                        // text; any other throwable passes its raw message, which may be null.
                        if(t instanceof SocketTimeoutException){
                            listListener.getManusciptFail("网络连接失败");
                        }else if(t instanceof ConnectException){
                            listListener.getManusciptFail("网络连接失败");
                        }else {
                            listListener.getManusciptFail(t.getMessage());
                        }
                    }
                });
    }

    /**
     * Same flow as getManuscriptByPage, sent to the censor-task endpoint.
     */
    public void getCensorManuscript(Map<String, Object> maps) {
        NetClient.getInstance()
                .initLocationManager(DouYinHttpInterf.class, new VertinessHeader2(), DouyinDataUtil.getBaseUrl())
                .getCensorTaskManuscriptByPage(maps)
                .enqueue(new Callback<DouYinManuscriptByPageInfo>() {
                    @Override
                    public void onResponse(Call<DouYinManuscriptByPageInfo> call, Response<DouYinManuscriptByPageInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            listListener.getManuscriptSuccess(response.body());
                        } else {
                            listListener.getManusciptFail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "查询列表失败" : response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<DouYinManuscriptByPageInfo> call, Throwable t) {
                        if(t instanceof SocketTimeoutException){
                            listListener.getManusciptFail("网络连接失败");
                        }else if(t instanceof ConnectException){
                            listListener.getManusciptFail("网络连接失败");
                        }else {
                            listListener.getManusciptFail(t.getMessage());
                        }
                    }
                });
    }

    /**
     * Same flow sent to the recycle-bin endpoint; all three report to the same listener methods,
     * so a callback does not say which request it answers if several are in flight.
     */
    public void getRecycleManuscript(Map<String, Object> maps) {
        NetClient.getInstance()
                .initLocationManager(DouYinHttpInterf.class, new VertinessHeader2(), DouyinDataUtil.getBaseUrl())
                .getRecycleManuscriptByPage(maps)
                .enqueue(new Callback<DouYinManuscriptByPageInfo>() {
                    @Override
                    public void onResponse(Call<DouYinManuscriptByPageInfo> call, Response<DouYinManuscriptByPageInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            listListener.getManuscriptSuccess(response.body());
                        } else {
                            listListener.getManusciptFail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "查询列表失败" : response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<DouYinManuscriptByPageInfo> call, Throwable t) {
                        if(t instanceof SocketTimeoutException){
                            listListener.getManusciptFail("网络连接失败");
                        }else if(t instanceof ConnectException){
                            listListener.getManusciptFail("网络连接失败");
                        }else {
                            listListener.getManusciptFail(t.getMessage());
                        }
                    }
                });
    }
}
