/*
 * Sends a plupload request asynchronously with upload headers to an ApiInterface built for each
 * call. On HTTP 200 the untyped response body goes to the listener's pluploadFileCompleted; every
 * other status, and any transport error, calls pluploadFailed.
 */
package com.alnelix.dysourcedata.upload.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.upload.UploadHeaderInterceptor;
import com.alnelix.dysourcedata.upload.listener.PluploadFileListener;
import com.alnelix.dysourcedata.upload.model.PluploadReq;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * plupload 服务器文件上传
 */
public class PluploadFileApi {
    public ApiInterface manager;
    /**
     * This is read when a callback fires, so it must still be set when the response arrives.
     */
    public PluploadFileListener listener;

    public PluploadFileApi(PluploadFileListener listener) {
        this.listener = listener;
    }

    public void plupload(PluploadReq req,String requestUrl) {
        // This is rebuilt on each call so that requestUrl and the current upload token apply; the
        // field keeps only the latest instance.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new UploadHeaderInterceptor(),requestUrl);
        // The response type is Object, so the body is whatever the converter produces and the
        // listener must inspect it itself.
        Call<Object> call = manager.plupload(req);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Exactly 200 is success; any other code, including other 2xx codes, goes to
                // pluploadFailed.
                if (response.code()==200){
                    listener.pluploadFileCompleted(response.body());
                }else{
                    listener.pluploadFailed();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Network errors, cancellation and conversion failures all end here, and the
                // Throwable is discarded.
                listener.pluploadFailed();
            }
        });
    }
}
