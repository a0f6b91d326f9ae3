/*
 * Uploads one local file as a multipart form part to the service at the given URL under a resource
 * ID, then reports success or failure to the listener. The part's media type is chosen from the
 * file path. The listener receives the resource ID in both outcomes, which lets several uploads
 * run at once and still be told apart.
 */
package com.alnelix.sourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.sourcedata.api.ApiInterface;
import com.alnelix.sourcedata.sourcedata.listener.UploadFileListener;
import com.alnelix.sourcedata.sourcedata.model.UploadFileResp;
import com.dy.picvid.lib.preview.FileTypeUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 上传文件
 */
public class UploadFileApi {

    public ApiInterface manager;
    public UploadFileListener listener;

    public UploadFileApi(UploadFileListener listener) {
        this.listener = listener;
    }

    public void uploadFile(final String resourceId, final String filePath, String fileName, String url) {
        String type = "image/*";
        if (FileTypeUtil.isAudio(filePath)) {
            type = "audio/*";
        } else if (FileTypeUtil.isVideo(filePath)) {
            type = "video/*";
        } else if (FileTypeUtil.isPhoto(filePath)) {
            type = "image/*";
        }
        // This client is built without the header interceptor that the other request classes pass.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, url);

        File file = new File(filePath);

        RequestBody requestFile =
                RequestBody.create(MediaType.parse(type), file);

        // The form field is named file and the filename is the last path segment, so
        // /sdcard/a/clip.mp4 is sent as clip.mp4.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
//上传处理
        Call<UploadFileResp> call = manager.uploadFile(resourceId, body);
        // resourceId is final, so both callbacks can report which upload they belong to.
        call.enqueue(new Callback<UploadFileResp>() {
            @Override
            public void onResponse(Call<UploadFileResp> call, Response<UploadFileResp> response) {
                if (response.code() == 200) {

                    listener.uploadFileCompleted(resourceId, response.body());
                } else {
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
