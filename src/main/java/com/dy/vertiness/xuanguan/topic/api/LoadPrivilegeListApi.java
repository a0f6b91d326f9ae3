/*
 * Sends a LoadPrivilegeListReq asynchronously and passes the LoadPrivilegeListResp, or a failure,
 * to the listener given to the constructor. Each call replaces manager with a service built for
 * the given URL and VertinessHeader1, so after calls with different URLs, manager holds the
 * service from the last call.
 */
package com.dy.vertiness.xuanguan.topic.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.xuanguan.http.AnnouHttpInterface;
import com.dy.vertiness.xuanguan.topic.listener.LoadPrivilegeListListener;
import com.dy.vertiness.xuanguan.topic.model.LoadPrivilegeListReq;
import com.dy.vertiness.xuanguan.topic.model.LoadPrivilegeListResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoadPrivilegeListApi {

    public LoadPrivilegeListApi(LoadPrivilegeListListener listener){
        this.listener = listener;
    }
    public AnnouHttpInterface manager;
    public LoadPrivilegeListListener listener;

    public void loadPrivilegeList(LoadPrivilegeListReq req, String url){
        manager = NetClient.getInstance().initLocationManager(AnnouHttpInterface.class, new VertinessHeader1(), url);
        manager.loadPrivilegeList(req)
                .enqueue(new Callback<LoadPrivilegeListResp>() {
                    @Override
                    public void onResponse(Call<LoadPrivilegeListResp> call, Response<LoadPrivilegeListResp> response) {
                        // Only a 200 response reaches loadPrivilegeListCompleted with its body;
                        // every other status, and any error in onFailure, calls
                        // loadPrivilegeListFailed with no cause attached.
                        if (response.code()==200){
                            listener.loadPrivilegeListCompleted(response.body());
                        }else{
                            listener.loadPrivilegeListFailed();
                        }
                    }
                    @Override
                    public void onFailure(Call<LoadPrivilegeListResp> call, Throwable t) {
                        listener.loadPrivilegeListFailed();
                    }
                });
    }
}
