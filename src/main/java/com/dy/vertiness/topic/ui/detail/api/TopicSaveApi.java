/*
 * Posts a SaveOrCommitReportReq to the saveOrCommitTopic endpoint of ReportApiInterf and reports
 * the asynchronous Retrofit result to the listener given at construction. NetClient builds that
 * endpoint with VertinessHeader1 and the base URL from ReportDataUtil. An HTTP 200 whose body has
 * a true status goes to success with the data and a message; any other response, or a transport
 * failure, goes to fail with a message.
 */
package com.dy.vertiness.topic.ui.detail.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.report.http.ReportApiInterf;
import com.dy.vertiness.report.ui.create.info.SaveOrCommitReportReq;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.dy.vertiness.topic.ui.detail.listener.TopicSaveListener;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicSaveApi {

    /**
     * May be null, in which case every outcome of a request is silently dropped.
     */
    private TopicSaveListener listener;

    public TopicSaveApi(TopicSaveListener listener) {
        this.listener = listener;
    }

    /**
     * Returns at once after enqueuing; each call starts a separate request, and all of them report
     * to the same listener.
     */
    public void saveOrCommit(SaveOrCommitReportReq req) {
        NetClient.getInstance().initLocationManager(ReportApiInterf.class, new VertinessHeader1(), ReportDataUtil.getBaseUrl()).saveOrCommitTopic(req).
                enqueue(new Callback<BaseResultInfo<String>>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo<String>> call, Response<BaseResultInfo<String>> response) {
                        // A 200 whose body reports a false status counts as a failure. For a
                        // non-2xx code Retrofit gives a null body, so the default failure text is
                        // used.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                // The server's message is preferred; the fixed success text is
                                // used only when that message is null or empty.
                                listener.success(response.body().getData(), !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "保存或更新选题成功！");
                            }
                        } else {
                            if (listener != null) {
                                listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "保存或更新选题失败！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo<String>> call, Throwable t) {
                        // Timeouts and refused connections both produce the same
                        // network-interruption text.
                        if (t instanceof SocketTimeoutException) {
                            if (listener != null) {
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        } else if (t instanceof ConnectException) {
                            if (listener != null) {
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                // Any other throwable passes its own message, which may be null.
                                listener.fail(t.getMessage());
                            }
                        }
                    }
                });
    }

}
