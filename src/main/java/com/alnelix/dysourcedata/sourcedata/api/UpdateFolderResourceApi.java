/*
 * Posts an UpdateFolderResourceReq to a caller-chosen base URL and parses the untyped reply into
 * an UpdateResourceResp. The folderID argument is not sent. It is captured by the callback and
 * returned with a successful result, so the listener knows which folder the reply belongs to. A
 * non-200 status, a transport error, or a JsonSyntaxException calls updateFolderResourceFailed,
 * which receives no folder ID.
 */
package com.alnelix.dysourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.sourcedata.listener.UpdateFolderResourceListener;
import com.alnelix.dysourcedata.sourcedata.model.UpdateFolderResourceReq;
import com.alnelix.dysourcedata.sourcedata.model.UpdateResourceResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateFolderResourceApi {
    public ApiInterface manager;
    public UpdateFolderResourceListener listener;

    public UpdateFolderResourceApi(UpdateFolderResourceListener listener) {
        this.listener = listener;
    }

    /**
     * folderID only tags the result. The request body is exactly req.
     */
    public void updateFolderResource(UpdateFolderResourceReq req, String baseUrl, String folderID) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        manager.updateFolderResource(req).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.code() == 200) {
                    try {
                        Gson gson = new Gson();
                        // The toString text is only trusted as JSON when the body is already a
                        // String. A parsed body is serialised again below.
                        String object = response.body().toString();
                        // toString() of a parsed object is not valid JSON, so serialize it again
                        if (!(response.body() instanceof String)){
                            object = gson.toJson(response.body());
                        }
                        // The folder update reply uses the same UpdateResourceResp type as
                        // UpdateResourceApi, so both endpoints must return JSON matching that
                        // class.
                        UpdateResourceResp resp = gson.fromJson(object, UpdateResourceResp.class);
                        // folderID is returned only on success. Failures carry no way to tell
                        // which folder failed.
                        listener.updateFolderResourceCompleted(resp,folderID);
                    } catch (JsonSyntaxException e) {
                        // The stack trace is printed before the listener is told, and the
                        // exception is not rethrown.
                        e.printStackTrace();
                        listener.updateFolderResourceFailed();
                    }
                } else {
                    listener.updateFolderResourceFailed();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                listener.updateFolderResourceFailed();
            }
        });
    }
}
