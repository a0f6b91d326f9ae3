/*
 * Uploads one local file as a multipart form part named "file" and reports the result to the
 * listener given at construction, keyed by the caller's resourceId. Each call asks NetClient for
 * an ApiInterface bound to the supplied base URL and enqueues the request, so the listener is
 * called back asynchronously rather than inside uploadFile.
 */
package com.alnelix.dysourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.sourcedata.listener.UploadFileListener;
import com.alnelix.dysourcedata.sourcedata.model.UploadFileResp;
import com.dy.picvid.lib.preview.FileTypeUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadFileApi {

    public UploadFileListener listener;
    public ApiInterface manager;

    public UploadFileApi(UploadFileListener listener) {
        this.listener = listener;
    }

    public void uploadFile(final String resourceId,
                           String  filePath, String username, String baseUrl){
            if(!FileTypeUtil.isAudio(filePath) && !FileTypeUtil.isVideo(filePath)){
                FileTypeUtil.isPhoto(filePath);
            }

            File file = new File(filePath);
            // The body is always sent as application/octet-stream, whatever the file type, and the
            // part keeps the file's own name.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"),file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

            NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(),baseUrl)
                    .uploadFile(resourceId,part).enqueue(new Callback<UploadFileResp>() {
                @Override
                public void onResponse(Call<UploadFileResp> call, Response<UploadFileResp> response) {
                    // Only status 200 counts as success; any other status, including other 2xx
                    // codes, goes to uploadFileFailed, as does a transport error in onFailure.
                    if(response.code() ==200 ){
                        UploadFileResp results = response.body();
                        listener.uploadFileCompleted(resourceId,results);
                    }else {
                        listener.uploadFileFailed(resourceId);
                    }
                }

                @Override
                public void onFailure(Call<UploadFileResp> call, Throwable t) {
                    listener.uploadFileFailed(resourceId);
                }
            });
    }
}
