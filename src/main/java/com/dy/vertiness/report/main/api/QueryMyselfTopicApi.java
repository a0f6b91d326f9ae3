/*
 * Fetches topic lists asynchronously and reports the outcome to one listener supplied at
 * construction. Two request paths are available: query through ReportApiInterf and queryCensor
 * through TopicApiInterf. Each call builds a fresh service through NetClient with a
 * VertinessHeader1 and ReportDataUtil.getBaseUrl(), then enqueues the request. Both paths judge
 * the response the same way and send querySuccess or queryFail once per request. querySuccess
 * receives the parsed body, and queryFail receives a message string.
 */
package com.dy.vertiness.report.main.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.report.http.ReportApiInterf;
import com.dy.vertiness.report.main.info.QueryMyselfTopicInfo;
import com.dy.vertiness.report.main.info.QueryMyselfTopicReq;
import com.dy.vertiness.report.main.listener.QueryMyselfTopicListener;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.dy.vertiness.topic.http.TopicApiInterf;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QueryMyselfTopicApi {
    /**
     * Shared by both request methods and every callback, so all results from this object go to the
     * same receiver.
     */
    private QueryMyselfTopicListener listener;

    public QueryMyselfTopicApi(QueryMyselfTopicListener listener) {
        this.listener = listener;
    }

    public void query(QueryMyselfTopicReq query){
        // The service is rebuilt on every call, so a change to the base URL takes effect on the
        // next query.
        ReportApiInterf apiInterf = NetClient.getInstance().initLocationManager(
                ReportApiInterf.class,
                new VertinessHeader1(),
                ReportDataUtil.getBaseUrl());
        apiInterf.queryMyselfTopic(query).enqueue(new Callback<QueryMyselfTopicInfo>() {
            @Override
            public void onResponse(Call<QueryMyselfTopicInfo> call, Response<QueryMyselfTopicInfo> response) {
                // Success needs all three conditions: HTTP 200, a parsed body, and isStatus() true
                // on that body. For a non-2xx response Retrofit leaves body() null, so the
                // server's error body is never read.
                if (response.code() == 200 && response.body()!=null && response.body().isStatus()){
                    listener.querySuccess(response.body());
                }else {
                    // The message falls back in order. A null body gives the fixed text, an empty
                    // getMsg() also gives the fixed text, and otherwise the server's own message
                    // is used.
                    listener.queryFail(response.body()==null?"获取列表数据失败":
                            TextUtils.isEmpty(response.body().getMsg())?"获取列表数据失败":
                                    response.body().getMsg());
                }
            }

            // onFailure covers cases where no HTTP response was obtained, such as network errors,
            // timeouts, cancellation, or a body the converter could not parse.
            @Override
            public void onFailure(Call<QueryMyselfTopicInfo> call, Throwable t) {
                // Timeouts and refused connections get the same network-interruption text.
                if (t instanceof SocketTimeoutException) {
                    if (listener!=null)
                        listener.queryFail("网络中断,请检查您的网络状态");
                }else if (t instanceof ConnectException){
                    if (listener!=null)
                        listener.queryFail("网络中断,请检查您的网络状态");
                }else {
                    // Any other throwable passes its raw message, which can be null.
                    if (listener!=null)
                        listener.queryFail(t.getMessage());
                }
            }
        });
    }

    /**
     * Differs from query only in the interface and the queryCensorTopic call; the request type,
     * result type and outcome handling are the same.
     */
    public void queryCensor(QueryMyselfTopicReq query){
        TopicApiInterf apiInterf = NetClient.getInstance().initLocationManager(
                TopicApiInterf.class,
                new VertinessHeader1(),
                ReportDataUtil.getBaseUrl());
        apiInterf.queryCensorTopic(query).enqueue(new Callback<QueryMyselfTopicInfo>() {
            @Override
            public void onResponse(Call<QueryMyselfTopicInfo> call, Response<QueryMyselfTopicInfo> response) {
                // Applies the same three-part success test as query.
                if (response.code() == 200 && response.body()!=null && response.body().isStatus()){
                    listener.querySuccess(response.body());
                }else {
                    listener.queryFail(response.body()==null?"获取列表数据失败":
                            TextUtils.isEmpty(response.body().getMsg())?"获取列表数据失败":
                                    response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<QueryMyselfTopicInfo> call, Throwable t) {
                // Network failures map to messages exactly as in query.
                if (t instanceof SocketTimeoutException) {
                    if (listener!=null)
                        listener.queryFail("网络中断,请检查您的网络状态");
                }else if (t instanceof ConnectException){
                    if (listener!=null)
                        listener.queryFail("网络中断,请检查您的网络状态");
                }else {
                    if (listener!=null)
                        listener.queryFail(t.getMessage());
                }
            }
        });
    }
}
