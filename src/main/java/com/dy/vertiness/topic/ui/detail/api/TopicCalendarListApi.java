/*
 * Fetches the schedule list for one topic and passes it to a TopicCalendarListListener. This
 * happens only when the HTTP call, the body, the body's own code and the data list all check out.
 * Every other outcome ends silently.
 */
package com.dy.vertiness.topic.ui.detail.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.dy.vertiness.topic.http.TopicApiInterf;
import com.dy.vertiness.topic.ui.detail.info.TopicCalendarListInfo;
import com.dy.vertiness.topic.ui.detail.info.TopicCalendarListReq;
import com.dy.vertiness.topic.ui.detail.listener.TopicCalendarListListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicCalendarListApi {
    /**
     * The listener is set once in the constructor. It is called only on the success branch and is
     * not null-checked there.
     */
    private TopicCalendarListListener mListener;

    public TopicCalendarListApi(TopicCalendarListListener listener) {
        this.mListener = listener;
    }

    /**
     * The authorization value comes from the caller and is sent with the request. The topic id is
     * wrapped in a TopicCalendarListReq body.
     */
    public void topicScheduleList(String authorization, String topicId,String baseUrl) {
        TopicCalendarListReq calendarListReq = new TopicCalendarListReq(topicId);
        NetClient.getInstance().initLocationManager(TopicApiInterf.class,
                new HeaderInterceptor(),baseUrl)
                .topicScheduleList(authorization, calendarListReq).enqueue(new Callback<TopicCalendarListInfo>() {
            @Override
            public void onResponse(Call<TopicCalendarListInfo> call, Response<TopicCalendarListInfo> response) {
                // The checks run in order, and each guards the next against null. HTTP 200 comes
                // first, then a non-null body, then the body code 200, then a non-null and
                // non-empty data list. For example, a 200 response with an empty data list reaches
                // no listener call. The network-failure path also makes no call.
                if(response.code() != 200){
                    //返回失败，服务器临时现象
                }else if(response.body() == null){
                    //返回失败，返回值非法
                }else if(response.body().getCode() != 200 ){
                    //返回失败，数据返回错误
                }else if(response.body().getData() == null || response.body().getData().size()==0){
                    //返回失败，服务器上的数据不存在
                }else{
                    //返回成功，返回数据正常
                    mListener.topicScheduleList(response.body());
                }
            }

            @Override
            public void onFailure(Call<TopicCalendarListInfo> call, Throwable t) {
                //返回失败，网络异常（无信号或没连接上）
            }
        });
    }
}
