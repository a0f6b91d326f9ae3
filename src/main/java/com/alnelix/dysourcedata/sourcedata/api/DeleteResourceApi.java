/*
 * Deletes one or more resources by sending the type, group id, two fixed "1" values and the given
 * ids to the url, then reports the parsed body or a failure to the listener. The ids are a varargs
 * array, so calling with no ids still sends the request, with an empty array.
 */
package com.alnelix.dysourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.sourcedata.listener.DeleteResourceListener;
import com.alnelix.dysourcedata.sourcedata.model.UpdateResourceResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用于删除资源
 */
public class DeleteResourceApi {
    public ApiInterface manager;

    public DeleteResourceListener listener;

    public DeleteResourceApi(DeleteResourceListener listener) {
        this.listener = listener;
    }

    public void deleteResource(String type, String groupId, String url, String... deleteIds) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), url);

        // The two fixed "1" values sit between groupId and the ids, in that order.
        Call<UpdateResourceResp> call = manager.deleteResource(type, groupId, "1", "1", deleteIds);

        call.enqueue(new Callback<UpdateResourceResp>() {
            @Override
            public void onResponse(Call<UpdateResourceResp> call, Response<UpdateResourceResp> response) {
                // Only a 200 is passed on as completed, and the body is typed as
                // UpdateResourceResp; any other status and any request that fails without a
                // response call deleteResourceFailed.
                if (response.code() == 200) {
                    listener.deleteResourceCompleted(response.body());
                } else {
                    listener.deleteResourceFailed();
                }
            }

            @Override
            public void onFailure(Call<UpdateResourceResp> call, Throwable t) {
                listener.deleteResourceFailed();
            }
        });
    }
}
