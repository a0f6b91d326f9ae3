/*
 * Uploads a user status request to the server and reports the outcome to the listener passed in at
 * construction. uploadUserStatus creates a new ApiInterface from the token each time, queues the
 * upload, and triggers one listener callback when it ends. The reply is parsed into the response
 * type from the work model package.
 */
package com.sytenex.app.ui.resourcemap.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.resourcemap.listener.UploadUserStatusListener;
import com.sytenex.app.ui.resourcemap.model.UploadUserStatusReq;
import com.sytenex.app.ui.work.Model.UploadLocationResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadUserStatusApi {

    private UploadUserStatusListener listener;

    public ApiInterface manager;

    public UploadUserStatusApi(UploadUserStatusListener listener) {
        this.listener = listener;
    }

    public void uploadUserStatus(UploadUserStatusReq req, String appToken){
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), appToken);
        // The reply type is UploadLocationResp from com.sytenex.app.ui.work.Model, so
        // uploadUserStatusCompleted receives that type.
        manager.uploadUserStatus(req).enqueue(new Callback<UploadLocationResp>() {
            @Override
            public void onResponse(Call<UploadLocationResp> call, Response<UploadLocationResp> response) {
                // A status of 200 hands over the body. Any other status, and any error in
                // onFailure, goes to uploadUserStatusFailed.
                if (response.code() == 200) {
                    listener.uploadUserStatusCompleted(response.body());
                } else {
                    listener.uploadUserStatusFailed();

                }
            }

            @Override
            public void onFailure(Call<UploadLocationResp> call, Throwable t) {
                t.printStackTrace();
                listener.uploadUserStatusFailed();
            }
        });
    }
}
