package com.sytenex.app.manager.uploadManager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alnelix.bizbase.utils.SPUtils;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 图片上传到对象存储（存储桶在平台地址下的 cos/ 路径），结果在主线程回调。
 */
public class UploadManager {

    private static OkHttpClient client;

    private final Context mContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UploadManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static UploadManager newInstance(Context context) {
        return new UploadManager(context);
    }

    /**
     * @param cosPath   对象在存储桶中的路径，以 "/" 开头
     * @param localPath 本地图片路径
     */
    public void imageUpload(final String cosPath, final String localPath, final CosXmlResultListener listener) {
        final CosXmlRequest request = new CosXmlRequest(cosPath);
        final String bucketUrl = SPUtils.getString(mContext, "platUrl", "") + "cos";
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(localPath == null ? "" : localPath);
                if (!file.isFile()) {
                    fail(listener, request, new CosXmlClientException(-1, "文件不存在: " + localPath, null), null);
                    return;
                }
                String url = bucketUrl + (cosPath.startsWith("/") ? cosPath : "/" + cosPath);
                try {
                    Request put = new Request.Builder()
                            .url(url)
                            .put(RequestBody.create(MediaType.parse("image/jpeg"), file))
                            .build();
                    Response response = client().newCall(put).execute();
                    try {
                        if (response.isSuccessful()) {
                            final CosXmlResult result = new CosXmlResult();
                            result.httpCode = response.code();
                            result.accessUrl = url;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccess(request, result);
                                }
                            });
                        } else {
                            fail(listener, request, null, new CosXmlServiceException("upload failed: HTTP " + response.code()));
                        }
                    } finally {
                        response.close();
                    }
                } catch (IOException | IllegalArgumentException e) {
                    fail(listener, request, new CosXmlClientException(-1, e.getMessage(), e), null);
                }
            }
        }).start();
    }

    private void fail(final CosXmlResultListener listener, final CosXmlRequest request,
                      final CosXmlClientException clientException, final CosXmlServiceException serviceException) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFail(request, clientException, serviceException);
            }
        });
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
