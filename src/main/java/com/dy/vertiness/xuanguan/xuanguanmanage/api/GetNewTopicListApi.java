/*
 * Requests the topic list without blocking and passes the outcome to the GetNewTopicListListener
 * given to the constructor. Each call builds a new AnnouHttpInterface for the given dls and
 * enqueues a request that takes no parameters. The listener then gets either
 * getNewTopicListCompleted with the body or getNewTopicListFailed.
 */
package com.dy.vertiness.xuanguan.xuanguanmanage.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.xuanguan.http.AnnouHttpInterface;
import com.dy.vertiness.xuanguan.xuanguanmanage.listener.GetNewTopicListListener;
import com.dy.vertiness.xuanguan.xuanguanmanage.model.GetTopicItemInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetNewTopicListApi {
    public GetNewTopicListListener listener;
    public AnnouHttpInterface manager;

    public GetNewTopicListApi(GetNewTopicListListener listener) {
        this.listener = listener;
    }

    public void getNewTopicList(String dls) {
        // Rebuilt for each request, so each call uses the dls passed to it.
        manager = NetClient.getInstance().initLocationManager(AnnouHttpInterface.class,
                new VertinessHeader1(), dls);
        Call<BaseResultInfo<GetTopicItemInfo>> call = manager.getNewTopicList();
        call.enqueue(new Callback<BaseResultInfo<GetTopicItemInfo>>() {
            @Override
            public void onResponse(Call<BaseResultInfo<GetTopicItemInfo>> call, Response<BaseResultInfo<GetTopicItemInfo>> response) {
                // Only status 200 passes the body on; every other code counts as failure.
                if (response.code() == 200) {
                    listener.getNewTopicListCompleted(response.body());
                } else {
                    listener.getNewTopicListFailed();
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo<GetTopicItemInfo>> call, Throwable t) {
                // Reached on network or conversion errors; the cause is not passed on.
                listener.getNewTopicListFailed();
            }
        });
    }
}
