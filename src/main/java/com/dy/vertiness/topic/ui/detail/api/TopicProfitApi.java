/*
 * Fetches one page of works linked to a topic and hands the parsed TopicProfitInfo to a
 * TopicProfitListener. Every failure, whether a null guid, an unsuccessful response or a transport
 * error, ends in topicProfitFail() with no detail passed on.
 */
package com.dy.vertiness.topic.ui.detail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.dy.vertiness.topic.http.TopicApiInterf;
import com.dy.vertiness.topic.ui.detail.info.TopicProfitInfo;
import com.dy.vertiness.topic.ui.detail.listener.TopicProfitListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicProfitApi {

    private TopicProfitListener listener;

    public TopicProfitApi(TopicProfitListener listener) {
        this.listener = listener;
    }

    /**
     * 根据topic获取关联作品信息
     *
     * @param pageIndex 第几页
     * @param pageSize  每页几条
     * @param topicGuid topic  guid
     */
    public void getProfit(int pageIndex, int pageSize, String topicGuid) {
        // Only null is rejected locally; pageIndex and pageSize go to the server without range
        // checks.
        if (topicGuid == null) {
            if (listener != null) {
                listener.topicProfitFail();
            }

            return;
        }
        NetClient.getInstance().initLocationManager(TopicApiInterf.class, new VertinessHeader1(),ReportDataUtil.getBaseUrl()).queryWorksByTopicGuid(pageIndex, pageSize, topicGuid).enqueue(new Callback<TopicProfitInfo>() {
            @Override
            public void onResponse(Call<TopicProfitInfo> call, Response<TopicProfitInfo> response) {
                // Success needs HTTP 200, a non-null body and a true status; the whole body is
                // then handed over.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.topicProfitSuccess(response.body());
                    }
                } else {
                    if (listener != null) {
                        listener.topicProfitFail();
                    }
                }
            }

            @Override
            public void onFailure(Call<TopicProfitInfo> call, Throwable t) {
                // Timeouts, connection errors and all other throwables are treated alike here.
                if (listener != null) {
                    listener.topicProfitFail();
                }
            }
        });
    }
}
