/*
 * Loads a review history list for a caller-supplied parameter map and hands it to a
 * TeleHistoryListener. getHistory enqueues a Retrofit call with the action
 * GetManuscriptReviewList. A null argument to listener.getHistory signals failure, and any
 * non-null list, an empty one included, signals success.
 */
package com.dy.vertiness.wennews.ui.manuscript.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.wennews.http.TeleApiInterf;
import com.dy.vertiness.wennews.main.info.AuthorHistoryInfo;
import com.dy.vertiness.wennews.ui.manuscript.listener.TeleHistoryListener;
import com.dy.vertiness.wennews.util.TeleData;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeleHistoryApi {

    private TeleHistoryListener listener;

    public TeleHistoryApi(TeleHistoryListener listener) {
        this.listener = listener;
    }

    public void getHistory(Map<String, Object> map) {
        Call<List<AuthorHistoryInfo>> co = NetClient.getInstance().initLocationManager(TeleApiInterf.class, TeleData.getBaseUrl()).getManuscriptReviewList("GetManuscriptReviewList", map);
        co.enqueue(new Callback<List<AuthorHistoryInfo>>() {
            @Override
            public void onResponse(Call<List<AuthorHistoryInfo>> call, Response<List<AuthorHistoryInfo>> response) {
                // The body is a bare list with no code field, so unlike the other API classes here
                // only HTTP status 200 and a non-null body are checked.
                if (response.code() != 200 || response.body() == null) {
                    if (listener != null) {
                        listener.getHistory(null);
                    }
                    return;
                }
                if (listener != null) {
                    listener.getHistory(response.body());
                }
            }
            @Override
            public void onFailure(Call<List<AuthorHistoryInfo>> call, Throwable t) {
                // Any exception, network or otherwise, is reduced to null with no message.
                if (listener != null) {
                    listener.getHistory(null);
                }
            }
        });
    }
}
