/*
 * Uploads a local file to an Alibaba Cloud OSS bucket and reports back the object URL. getInstance
 * must run first: it creates the single instance and a credential provider that signs each request
 * locally with the key pair in OSSConfig, and it stores the application context that uploadImage
 * later hands to the client. uploadImage then starts a plain thread that builds an OSSClient and a
 * PutObjectRequest for OSSConfig.bucket and submits it asynchronously. The result arrives through
 * UploadCallback, and nothing here moves that call to the main thread.
 */
package com.alnelix.publicnotice.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alnelix.bizbase.ossupload.OSSConfig;

/**
 * 上传图片到阿里oss的工具类
 *
 */
public class OssUploadUtils {
    private static OssUploadUtils instance;
    private static Context mContext;
    private static OSSClient oss;
    private static OSSCustomSignerCredentialProvider credentialProvider;

    // 单例
    public static OssUploadUtils getInstance(Context mContext) {
        if (instance == null) {
            instance = new OssUploadUtils();
            credentialProvider = new OSSCustomSignerCredentialProvider() {
                @Override
                public String signContent(String content) {
                    // The SDK passes in the string to sign, and OSSUtils.sign computes the OSS
                    // signature from the configured accessKeyId and accessKeySecret.
                    String signature = OSSUtils.sign(OSSConfig.accessKeyId, OSSConfig.accessKeySecret, content);
                    // 必须返回按照OSS签名算法计算成功后的字符串
                    return signature;
                }
            };
        }
        // Replaced on every call, not only the first, and always with the application context, so
        // the static field holds no Activity.
        OssUploadUtils.mContext = mContext.getApplicationContext();
        return instance;
    }

    /**
     * success receives the object URL; fail receives a readable message.
     */
    public interface UploadCallback {
        void success(String imgUrl);

        void fail(String info);
    }

    /**
     * 上传图片
     * @param objectName  objectName（OSS路径）
     * @param uploadFilePath   本地路径
     */
    public void uploadImage(final String objectName, final String uploadFilePath, final UploadCallback callback) {
        new Thread() {
            @Override
            public void run() {
                // A new client is built for every upload and stored in the shared static field.
                oss = new OSSClient(OssUploadUtils.mContext, OSSConfig.endPoint, credentialProvider);
                final PutObjectRequest put = new PutObjectRequest(OSSConfig.bucket, objectName, uploadFilePath);
                put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest put, long currentSize, long totalSize) {
                        // Progress is only logged and is not forwarded to the callback.
                        Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                    }
                });
                oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        Log.d("PutObject", "UploadSuccess");
                        Log.d("ETag", result.getETag());
                        Log.d("RequestId", result.getRequestId());
                        callback.success("https://" + OSSConfig.bucket + "." + OSSConfig.endPoint + "/" + objectName);
                    }

                    // 请求异常
                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {

                        // Client and service errors are checked separately, so each non-null one
                        // leads to its own fail call.
                        if (clientException != null) {
                            // 本地异常如网络异常等  客户端异常
                            clientException.printStackTrace();
                            callback.fail("图片上传失败，请检查网络连接是否正常");
                        }
                        if (serviceException != null) {
                            // 服务异常
                            Log.e("ErrorCode", serviceException.getErrorCode());
                            Log.e("RequestId", serviceException.getRequestId());
                            Log.e("HostId", serviceException.getHostId());
                            Log.e("RawMessage", serviceException.getRawMessage());
                            // The raw server message is passed to the caller unchanged.
                            callback.fail(serviceException.getRawMessage());
                        }

                    }
                });
            }
        }.start();
    }
}
