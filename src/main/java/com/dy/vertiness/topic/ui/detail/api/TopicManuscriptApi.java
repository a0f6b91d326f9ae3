/*
 * Loads one page of manuscripts for a topic and reports to a TopicManuscriptListener. The listener
 * receives either the whole response body or a fail call that carries no reason. Each call into
 * the listener is null-checked.
 */
package com.dy.vertiness.topic.ui.detail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.dy.vertiness.topic.http.TopicApiInterf;
import com.dy.vertiness.topic.ui.detail.info.TopicManuscriptInfo;
import com.dy.vertiness.topic.ui.detail.listener.TopicManuscriptListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicManuscriptApi {
    private TopicManuscriptListener listener;

    public TopicManuscriptApi(TopicManuscriptListener listener) {
        this.listener = listener;
    }

    /**
     * The page and size values are forwarded to getManuscriptByPage unchanged, with no range check
     * here.
     */
    public void getManuscript(int page,int size,String topicId) {

        // A null topic id ends in topicManuscriptFail without sending any request.
        if(topicId == null){
            if (listener != null) {
                listener.topicManuscriptFail();
            }
            return;
        }
        // The base URL is ReportDataUtil.getUrl() with the "dyportalserver/" path appended, so
        // getUrl() is expected to end where that segment can follow.
        NetClient.getInstance().initLocationManager(TopicApiInterf.class,
                new VertinessHeader1(), ReportDataUtil.getUrl()+"dyportalserver/")
                .getManuscriptByPage(page,size,topicId)
                .enqueue(new Callback<TopicManuscriptInfo>() {
            @Override
            public void onResponse(Call<TopicManuscriptInfo> call, Response<TopicManuscriptInfo> response) {
                // Success requires all three conditions: HTTP 200, a non-null body, and isStatus()
                // true. Any other response, like the onFailure path, collapses into the same
                // reasonless fail callback.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.topicManuscriptSuccess(response.body());
                    }
                } else {
                    if (listener != null) {
                        listener.topicManuscriptFail();
                    }
                }
            }

            @Override
            public void onFailure(Call<TopicManuscriptInfo> call, Throwable t) {
                if (listener != null) {
                    listener.topicManuscriptFail();
                }
            }

        });
    }
}
