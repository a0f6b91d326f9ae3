// Stand-in for the Tencent COS Android SDK (not served by Maven Central): called members only.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * One file upload: a PUT of the whole file to the service's storage, the object key sent as one
 * path segment. The listeners are called on the upload's own thread; a listener set after the
 * upload has ended is called at once.
 */
public class COSXMLUploadTask {

    /** The result of a finished upload; accessUrl is where the object can be read. */
    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }

    private final CosXmlService service;
    private final CosXmlRequest request;
    private final String srcPath;
    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private TransferStateListener stateListener;
    private TransferState state = TransferState.WAITING;
    private COSXMLUploadTaskResult result;
    private CosXmlClientException clientException;
    private CosXmlServiceException serviceException;
    private long length;
    private boolean delivered;
    private volatile boolean canceled;

    COSXMLUploadTask(CosXmlService service, String cosPath, String srcPath) {
        this.service = service;
        this.request = new CosXmlRequest(cosPath);
        this.srcPath = srcPath;
    }

    public synchronized void setCosXmlProgressListener(CosXmlProgressListener listener) {
        this.progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        synchronized (this) {
            this.resultListener = listener;
        }
        deliver();
    }

    public void setTransferStateListener(TransferStateListener listener) {
        synchronized (this) {
            this.stateListener = listener;
        }
        changeState(null);
    }

    /** Stops the upload; no result is delivered after this. */
    public void cancel() {
        canceled = true;
        changeState(TransferState.CANCELED);
    }

    void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                changeState(TransferState.IN_PROGRESS);
                put();
                deliver();
            }
        }).start();
    }

    private void put() {
        File file = new File(srcPath == null ? "" : srcPath);
        HttpURLConnection conn = null;
        try {
            if (!file.isFile()) {
                throw new CosXmlClientException(-1, "文件不存在: " + srcPath, null);
            }
            QCloudLifecycleCredentials credentials = service.credentialProvider.getCredentials();
            String key = request.cosPath.startsWith("/") ? request.cosPath.substring(1) : request.cosPath;
            String url = service.storageUrl + URLEncoder.encode(key, "UTF-8").replace("+", "%20");
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (credentials instanceof SessionQCloudCredentials) {
                conn.setRequestProperty("x-cos-security-token", ((SessionQCloudCredentials) credentials).getToken());
            }
            length = file.length();
            OutputStream out = conn.getOutputStream();
            InputStream in = new FileInputStream(file);
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1 && !canceled) {
                out.write(chunk, 0, n);
            }
            in.close();
            out.close();
            int code = conn.getResponseCode();
            synchronized (this) {
                if (code / 100 == 2) {
                    result = new COSXMLUploadTaskResult();
                    result.httpCode = code;
                    result.accessUrl = url;
                } else {
                    serviceException = new CosXmlServiceException("upload failed: HTTP " + code);
                }
            }
        } catch (CosXmlClientException e) {
            synchronized (this) {
                clientException = e;
            }
        } catch (Exception e) {
            synchronized (this) {
                clientException = new CosXmlClientException(-1, e.getMessage(), e);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void deliver() {
        CosXmlResultListener listener;
        CosXmlProgressListener progress;
        synchronized (this) {
            boolean ended = result != null || clientException != null || serviceException != null;
            if (!ended || resultListener == null || delivered || canceled) {
                return;
            }
            delivered = true;
            listener = resultListener;
            progress = progressListener;
        }
        if (result != null) {
            if (progress != null) {
                progress.onProgress(length, length);
            }
            changeState(TransferState.COMPLETED);
            listener.onSuccess(request, result);
        } else {
            changeState(TransferState.FAILED);
            listener.onFail(request, clientException, serviceException);
        }
    }

    /** Moves to the given state (null: tells a newly set listener the current one). */
    private void changeState(TransferState next) {
        TransferStateListener listener;
        TransferState now;
        synchronized (this) {
            if (next != null) {
                state = next;
            }
            listener = stateListener;
            now = state;
        }
        if (listener != null) {
            listener.onStateChanged(now);
        }
    }
}
