/*
 * Sends an asynchronous delete for one or more resource ids in a catalog to the given server, then
 * reports through DeleteResourceListener. A 200 response passes its body to
 * deleteResourceCompleted. Any other status code, or a transport failure, calls
 * deleteResourceFailed.
 */
package com.alnelix.dysourcedata.evias.ui.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.evias.ui.listener.DeleteResourceListener;
import com.alnelix.dysourcedata.sourcedata.model.UpdateResourceResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 删除
 *
 */
public class DeleteResourceApi {
    public DeleteResourceListener listener;
    public ApiInterface manager;

    public DeleteResourceApi(DeleteResourceListener listener) {
        this.listener = listener;
    }

    /**
     * A new ApiInterface is built against baseUrl on every call and stored in manager. The two
     * fixed "1" arguments are always sent alongside the session, the catalog and the varargs ids.
     */
    public void deleteResource(String sessionId, String catalogId, String baseUrl, String... ids) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        manager.deleteResource(sessionId, catalogId, "1", "1", ids).enqueue(new Callback<UpdateResourceResp>() {
            @Override
            public void onResponse(Call<UpdateResourceResp> call, Response<UpdateResourceResp> response) {
                // Only exactly 200 counts as success, so any other status goes to the failure
                // path. On 200, response.body() is forwarded as is.
                if (200 == response.code()) {
                    listener.deleteResourceCompleted(response.body());
                } else {
                    listener.deleteResourceFailed();
                }
            }

            @Override
            public void onFailure(Call<UpdateResourceResp> call, Throwable t) {
                // Network or conversion errors give the same no-argument failure callback as a
                // non-200 status, so the listener cannot tell them apart.
                listener.deleteResourceFailed();
            }
        });
    }
}
