/*
 * Requests the news-class enumeration asynchronously and reports the parsed EnumeratedInfo, or a
 * failure, to the listener supplied at construction. Each call rebuilds manager for the given URL
 * with VertinessHeader1 before enqueuing, and the listener is called without a null check.
 */
package com.dy.vertiness.xuanguan.topic.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.report.main.info.EnumeratedInfo;
import com.dy.vertiness.xuanguan.http.AnnouHttpInterface;
import com.dy.vertiness.xuanguan.topic.listener.NewClassListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetNewsClassApi {

    public GetNewsClassApi(NewClassListener listener){
        this.listener = listener;
    }
    public AnnouHttpInterface manager;
    public NewClassListener listener;

    public void getNewsClass(String url){
        manager = NetClient.getInstance().initLocationManager(AnnouHttpInterface.class, new VertinessHeader1(), url);
        manager.getNewsClass()
                .enqueue(new Callback<EnumeratedInfo>() {
                    @Override
                    public void onResponse(Call<EnumeratedInfo> call, Response<EnumeratedInfo> response) {
                        // Success means exactly HTTP 200; other codes and errors in onFailure both
                        // call newClassFailed, and the Throwable is dropped.
                        if (response.code()==200){
                            listener.newClassCompleted(response.body());
                        }else{
                            listener.newClassFailed();
                        }
                    }
                    @Override
                    public void onFailure(Call<EnumeratedInfo> call, Throwable t) {
                        listener.newClassFailed();
                    }
                });
    }
}
