/*
 * Asks the server whether a file with the given token, type, path and size already exists. The
 * request goes asynchronously with upload headers and also passes the name type held by
 * UploadTokenUtil. The listener given at construction receives checkExistsCompleted with the body
 * on HTTP 200, and checkExistsFailed in every other case.
 */
package com.alnelix.dysourcedata.upload.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.upload.UploadHeaderInterceptor;
import com.alnelix.dysourcedata.upload.listener.CheckExistsListener;
import com.alnelix.dysourcedata.upload.model.BaseUploadResp;
import com.alnelix.dysourcedata.upload.utils.UploadTokenUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 校验资源是否存在
 */
public class CheckExistsApi {
    public ApiInterface manager;
    /**
     * The callbacks read this field when they fire, so a replacement assigned after enqueue
     * receives the result.
     */
    public CheckExistsListener listener;

    public CheckExistsApi(CheckExistsListener listener) {
        this.listener = listener;
    }

    /**
     * size is a long, so byte counts above the int range pass through unchanged.
     */
    public void checkExists(String token,String type,String path,long size,String requestUrl) {
        // This is rebuilt on every call with UploadHeaderInterceptor, so the current upload token
        // is attached when the request is sent.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new UploadHeaderInterceptor(),requestUrl);
        // The name type is read from the UploadTokenUtil singleton at call time, not stored in
        // this object.
        Call<BaseUploadResp> call = manager.checkExists(token,type,path,size, UploadTokenUtil.getInstance().getNameType());
        call.enqueue(new Callback<BaseUploadResp>() {
            @Override
            public void onResponse(Call<BaseUploadResp> call, Response<BaseUploadResp> response) {
                // Exactly 200 means success; any other status goes to checkExistsFailed without
                // its body.
                if (response.code()==200){
                    listener.checkExistsCompleted(response.body());
                }else{
                    listener.checkExistsFailed();
                }
            }

            @Override
            public void onFailure(Call<BaseUploadResp> call, Throwable t) {
                // Network and parsing errors end here, and the Throwable is dropped.
                listener.checkExistsFailed();
            }
        });
    }
}
