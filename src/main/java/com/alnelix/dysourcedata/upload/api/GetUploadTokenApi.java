/*
 * Requests an upload authorisation token for a request method, access type and user,
 * asynchronously through the shared HeaderInterceptor. Upload endpoints elsewhere read their token
 * from UploadTokenUtil through UploadHeaderInterceptor. The constructor's listener receives
 * getUploadTokenCompleted with the body on HTTP 200, and getUploadTokenFailed in all other cases.
 */
package com.alnelix.dysourcedata.upload.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.upload.listener.GetUploadTokenListener;
import com.alnelix.dysourcedata.upload.model.GetUploadTokenResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 获取上传授权密钥
 */
public class GetUploadTokenApi {
    public ApiInterface manager;
    /**
     * The callbacks read this field only when they run, so reassigning it after the call changes
     * who is told.
     */
    public GetUploadTokenListener listener;

    public GetUploadTokenApi(GetUploadTokenListener listener) {
        this.listener = listener;
    }

    public void getUploadToken(String requestMethod,String accessType,String userId,String requestUrl) {
        // This uses HeaderInterceptor, not UploadHeaderInterceptor, so the request does not carry
        // the X-Access-Token header set there.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(),requestUrl);
        // The three strings are passed in order: requestMethod, accessType, userId.
        Call<GetUploadTokenResp> call = manager.getUploadToken(requestMethod,accessType,userId);
        call.enqueue(new Callback<GetUploadTokenResp>() {
            @Override
            public void onResponse(Call<GetUploadTokenResp> call, Response<GetUploadTokenResp> response) {
                // Any status other than exactly 200 goes to getUploadTokenFailed, and its error
                // body is ignored.
                if (response.code()==200){
                    listener.getUploadTokenCompleted(response.body());
                }else{
                    listener.getUploadTokenFailed();
                }
            }

            @Override
            public void onFailure(Call<GetUploadTokenResp> call, Throwable t) {
                // Transport and conversion errors end here with no cause passed on.
                listener.getUploadTokenFailed();
            }
        });
    }
}
