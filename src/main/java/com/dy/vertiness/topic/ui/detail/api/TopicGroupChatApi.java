/*
 * Looks up the group-chat id for a topic and reports it to a TopicGroupChatListener. Null stands
 * for every failure: a null topic id, a bad response, an empty item list or a network error.
 */
package com.dy.vertiness.topic.ui.detail.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.topic.http.TopicApiInterf;
import com.dy.vertiness.topic.ui.detail.info.CheckGroupChatInfo;
import com.dy.vertiness.topic.ui.detail.listener.TopicGroupChatListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicGroupChatApi {
    private TopicGroupChatListener listener;

    public TopicGroupChatApi(TopicGroupChatListener listener) {
        this.listener = listener;
    }

    /**
     * A null topic id reports null immediately and skips the network call.
     */
    public void getGroupChatId(String topicId){
        if(topicId == null){
            listener.topicGroupChat(null);
            return;
        }
        // This request goes to BizInfos.getPlatUrl(), not the report base URL used by the other
        // topic calls. It sends the topic id with a fixed second argument of 0.
        NetClient.getInstance().initLocationManager(TopicApiInterf.class,
                new VertinessHeader1(), BizInfos.getPlatUrl())
                .getGroupChatId(topicId,0).enqueue(new Callback<CheckGroupChatInfo>() {
            @Override
            public void onResponse(Call<CheckGroupChatInfo> call, Response<CheckGroupChatInfo> response) {
                // Besides a non-200 code and a missing body, a null or empty item list is also
                // treated as no chat. This guarantees that get(0) below has an element.
                if(response.code() != 200 || response.body() == null || response.body().getItems()== null
                        || response.body().getItems().size() == 0){
                    //返回失败，服务器临时现象
                    listener.topicGroupChat(null);
                }else{
                    // Only the first item is used, even if the server returns several.
                    String chatId = response.body().getItems().get(0);
                    listener.topicGroupChat(chatId);
                }
            }

            @Override
            public void onFailure(Call<CheckGroupChatInfo> call, Throwable t) {
                //返回失败，网络异常（无信号或没连接上）
                listener.topicGroupChat(null);
            }
        });
    }
}
