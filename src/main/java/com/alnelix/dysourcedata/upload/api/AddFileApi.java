/*
 * Sends a string map to the addFile endpoint asynchronously and reports the outcome to the
 * listener given at construction. Each call builds a fresh ApiInterface for requestUrl with
 * UploadHeaderInterceptor, so the request carries the upload token and signature headers. Only
 * HTTP 200 reaches addFileCompleted with the parsed body; every other status or transport error
 * calls addFileFailed.
 */
package com.alnelix.dysourcedata.upload.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.upload.UploadHeaderInterceptor;
import com.alnelix.dysourcedata.upload.listener.AddFileListener;
import com.alnelix.dysourcedata.upload.model.AddFileResp;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 添加资源
 */
public class AddFileApi {
    public ApiInterface manager;
    /**
     * The callbacks read this field when they fire, not when the call is enqueued, so replacing it
     * afterwards redirects the result.
     */
    public AddFileListener listener;

    public AddFileApi(AddFileListener listener) {
        this.listener = listener;
    }

    public void addFile(Map<String,String> jsonArrObject,String requestUrl) {
        // This is rebuilt on every call and stored in the shared field. A later call overwrites
        // it, but a Call already enqueued keeps running.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new UploadHeaderInterceptor(),requestUrl);
        Call<AddFileResp> call = manager.addFile(jsonArrObject);
        call.enqueue(new Callback<AddFileResp>() {
            @Override
            public void onResponse(Call<AddFileResp> call, Response<AddFileResp> response) {
                // Only a code of exactly 200 counts as success. Any other code, 201 or 204
                // included, is reported as a failure and its error body is dropped.
                if (response.code() == 200){
                    listener.addFileCompleted(response.body());
                }else{
                    listener.addFileFailed();
                }
            }

            @Override
            public void onFailure(Call<AddFileResp> call, Throwable t) {
                // Network errors, cancellation and body conversion errors all end here, with the
                // Throwable discarded.
                listener.addFileFailed();
            }
        });
    }
}
