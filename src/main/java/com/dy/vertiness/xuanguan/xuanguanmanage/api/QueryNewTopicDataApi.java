/*
 * Queries the data for one topic without blocking and reports the result to the
 * QueryNewTopicDataListener given to the constructor. Each call builds an AnnouHttpInterface for
 * the given dls and enqueues a request. The listener gets either queryNewTopicDataCompleted with
 * the list-bearing body or queryNewTopicDataFailed.
 */
package com.dy.vertiness.xuanguan.xuanguanmanage.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.xuanguan.http.AnnouHttpInterface;
import com.dy.vertiness.xuanguan.xuanguanmanage.listener.QueryNewTopicDataListener;
import com.dy.vertiness.xuanguan.xuanguanmanage.model.QueryTopicDataResp;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QueryNewTopicDataApi {
    public QueryNewTopicDataListener listener;
    public AnnouHttpInterface manager;

    public QueryNewTopicDataApi(QueryNewTopicDataListener listener) {
        this.listener = listener;
    }

    /**
     * topicId and reportDateTime are forwarded as given; reportDateTime stays a string, so its
     * format is whatever the caller supplies.
     */
    public void queryNewTopicData(String topicId, String reportDateTime, String dls) {
        manager = NetClient.getInstance().initLocationManager(AnnouHttpInterface.class,
                new VertinessHeader1(), dls);
        Call<BaseResultInfo<List<QueryTopicDataResp>>> call =
                manager.queryNewTopicData(topicId, reportDateTime);
        call.enqueue(new Callback<BaseResultInfo<List<QueryTopicDataResp>>>() {
            @Override
            public void onResponse(Call<BaseResultInfo<List<QueryTopicDataResp>>> call, Response<BaseResultInfo<List<QueryTopicDataResp>>> response) {
                // Exactly 200 is success; any other status goes to the failure callback without
                // the code.
                if (response.code() == 200) {
                    listener.queryNewTopicDataCompleted(response.body());
                } else {
                    listener.queryNewTopicDataFailed();
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo<List<QueryTopicDataResp>>> call, Throwable t) {
                // The Throwable is dropped, so callers see the same failure signal as for a bad
                // status.
                listener.queryNewTopicDataFailed();
            }
        });
    }
}
