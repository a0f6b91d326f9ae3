/*
 * Posts a calendar entry asynchronously through TopicApiInterf at the given base URL, using a
 * HeaderInterceptor. Neither callback does anything, so the caller gets no result or error back.
 */
package com.dy.vertiness.topic.ui.detail.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.dy.vertiness.topic.http.TopicApiInterf;
import com.dy.vertiness.topic.ui.detail.info.TopicCalendarReq;
import com.dy.vertiness.topic.ui.detail.info.TopicCalendarResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 日历创建
 */
public class TopicCalendarApi {
    /**
     * A client for TopicApiInterf is built on every call from NetClient's singleton with the
     * passed baseUrl. The request is then enqueued rather than run on the calling thread.
     */
    public void addCalendar(TopicCalendarReq topicCalendarReq,String baseUrl) {
        NetClient.getInstance().initLocationManager(TopicApiInterf.class,
                new HeaderInterceptor(), baseUrl)
                .addCalendar(topicCalendarReq).enqueue(new Callback<TopicCalendarResp>() {
            @Override
            public void onResponse(Call<TopicCalendarResp> call, Response<TopicCalendarResp> response) {

            }

            @Override
            public void onFailure(Call<TopicCalendarResp> call, Throwable t) {

            }
        });
    }
}
