/*
 * Fetches one report topic's details over HTTP and passes the outcome to the DetailReportListener
 * given to the constructor. getDetail gets a ReportApiInterf service from
 * NetClient.getInstance().initLocationManager with a VertinessHeader1 and the base URL from
 * ReportDataUtil, then enqueues the call. The result arrives later through detailSuccess or
 * detailFail, never as a return value.
 */
package com.dy.vertiness.report.ui.detail.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.report.http.ReportApiInterf;
import com.dy.vertiness.report.ui.detail.info.DetailReportInfo;
import com.dy.vertiness.report.ui.detail.listener.DetailReportListener;
import com.dy.vertiness.report.util.ReportDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailReportApi {

    /**
     * Receives every outcome of getDetail. It is set once in the constructor and then called from
     * the Retrofit callbacks.
     */
    private DetailReportListener listener;

    public DetailReportApi(DetailReportListener listener) {
        this.listener = listener;
    }

    /**
     * 通过业务id获得报题详情
     *
     * @param topicInfoGuid 报题id
     */
    public void getDetail(String topicInfoGuid) {
        // A null id makes no request and reports failure at once, on the caller's thread. An empty
        // but non-null id is still sent.
        if (topicInfoGuid != null) {
            NetClient.getInstance().initLocationManager(ReportApiInterf.class, new VertinessHeader1(), ReportDataUtil.getBaseUrl()).getTopicInfoByGuid(topicInfoGuid)
                    .enqueue(new Callback<DetailReportInfo>() {
                        @Override
                        public void onResponse(Call<DetailReportInfo> call, Response<DetailReportInfo> response) {
                            // Success needs all three: HTTP 200, a parsed body, and the body's
                            // status flag true. A 200 whose body has status false goes to
                            // detailFail with the server message if it is non-empty, else the
                            // fixed fallback text.
                            if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                                listener.detailSuccess(response.body());
                            } else {
                                listener.detailFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg())
                                        ? response.body().getMsg() : "查询详情失败! ");
                            }
                        }

                        @Override
                        public void onFailure(Call<DetailReportInfo> call, Throwable t) {
                            // Timeouts, refused connections and every other throwable end in
                            // detailFail with the same fixed text, and the exception itself is not
                            // passed on.
                            if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                                if (listener != null) {
                                    listener.detailFail("查询详情失败");
                                }
                            } else {
                                if (listener != null) {
                                    listener.detailFail("查询详情失败");
                                }
                            }
                        }
                    });
        } else {
            listener.detailFail("查询详情失败! ");
        }
    }

}
