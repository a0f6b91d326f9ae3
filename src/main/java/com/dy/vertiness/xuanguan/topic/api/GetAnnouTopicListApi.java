/*
 * Fetches one page of filtered topic items asynchronously and reports the outcome to the listener
 * given at construction. Each call builds a new service for the given base URL with
 * VertinessHeader1, stores it in manager and enqueues the request. The listener is called without
 * a null check, so it must be set.
 */
package com.dy.vertiness.xuanguan.topic.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.xuanguan.http.AnnouHttpInterface;
import com.dy.vertiness.xuanguan.topic.listener.GetAnnouTopicListListener;
import com.dy.vertiness.xuanguan.xuanguanmanage.model.GetTopicItemInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAnnouTopicListApi {

    public GetAnnouTopicListApi(GetAnnouTopicListListener listener){
        this.listener = listener;
    }
    public AnnouHttpInterface manager;
    public GetAnnouTopicListListener listener;

    public void getAnnouTopicList(int page, int pageSize, String topicTitle, String startTime, String endTime, String topicStatus, String topicNewsClass, String topicReportDept, String url){
        manager = NetClient.getInstance().initLocationManager(AnnouHttpInterface.class, new VertinessHeader1(), url);
        manager.getAnnouTopicList(page,pageSize, topicTitle, startTime, endTime, topicStatus, topicNewsClass, topicReportDept)
                .enqueue(new Callback<BaseResultInfo<GetTopicItemInfo>>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo<GetTopicItemInfo>> call, Response<BaseResultInfo<GetTopicItemInfo>> response) {
                        // Only status 200 counts as success and passes the body on unchanged. Any
                        // other status, including other 2xx codes, and transport or parsing errors
                        // in onFailure all reach the failed callback with no detail.
                        if (response.code()==200){
                            listener.getAnnouTopicListCompleted(response.body());
                        }else{
                            listener.getAnnouTopicListFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo<GetTopicItemInfo>> call, Throwable t) {
                        listener.getAnnouTopicListFailed();
                    }
                });
    }
}
