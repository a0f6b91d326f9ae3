/*
 * Sends a template folder to a server in two steps: createType posts form fields and hands back
 * the type id parsed from the reply, and uploadTemplateFile checks the template's video and cover,
 * zips the folder once, then posts either a JSON summary carrying the zip's MD5 or a multipart
 * form with the zip, video, cover and the template's fields. Both methods check the context and
 * the network first, then run their work through ThreadPoolUtils, and the upload itself is queued
 * on an OkHttp client. Success and failure reach the listener by posting to a Handler made on the
 * thread that built the model, while upload progress is reported straight from the thread writing
 * the request body.
 */
package com.pelvovik.model.template;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.pelvovik.R;
import com.pelvovik.model.template.bean.TemplateBase;
import com.pelvovik.utils.PathUtils;
import com.alvaza.AlvaZa;
import com.alvaza.base.http.NameValuePair;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.base.net.HttpClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title: UploadModel</p>
 */
public class UploadModel {
    /**
     * May be null; every callback site checks it before calling.
     */
    private final OnTemplateUploadListener mListener;
    private final Context mContext;
    /**
     * Created in the constructor with no explicit Looper, so it binds to the constructing thread's
     * Looper, and that thread must have one; onSuccess and onFailed post their callbacks through
     * it.
     */
    private final Handler mHandler;
    /**
     * Field names for the outgoing forms; KEY_DATA and KEY_TYPE_ID are also the names read back
     * from the createType reply.
     */
    private static final String KEY_TYPE_ID = "type_id";
    private static final String KEY_UTID = "utid";
    private static final String KEY_DATA = "data";
    private static final String KEY_DESC = "desc";
    private static final String KEY_TEXT_NEED = "text_need";
    private static final String KEY_PICTURE_NEED = "picture_need";
    private static final String KEY_VIDEO_NEED = "video_need";
    private static final String KEY_VERSION = "version";
    private static final String KEY_TYPE = "type";
    private static final String KEY_WIDTH = "width";
    private static final String KEY_HEIGHT = "height";
    private static final String KEY_COVER = "cover";
    private static final String KEY_VIDEO = "video";
    private static final String KEY_FILE = "file";
    private static final String KEY_NAME = "name";
    private static final String KEY_APP_KEY = "appkey";
    /**
     * Archive name inside the template folder, reused as the file name of the zip part in the
     * multipart upload.
     */
    public static final String ZIP_NAME = "file.zip";
    public UploadModel(Context context, OnTemplateUploadListener listener) {
        this.mListener = listener;
        this.mContext = context;
        // Only posted Runnables are used with this handler; the callback returns false for any
        // plain message.
        mHandler = new Handler(message -> false);
    }

    /**
     * 获取元素类型ID
     */
    public void createType(String url, String appkey, String name, String type) {
        // A null context is reported with an empty message and no request is sent.
        if (mContext == null) {
            onFailed("");
            return;
        }
        // A result of 0 from checkNetworkInfo is treated as no connection and reported with the
        // localized network message.
        if (CoreUtils.checkNetworkInfo(mContext) == 0) {
            onFailed(mContext.getString(R.string.please_check_network));//检查网络
            return;
        }
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            // Stays null unless the reply parses and holds a data object; optString gives "" when
            // data lacks type_id, so the listener can receive null, "" or the id.
            String id = null;

            @Override
            public void onBackground() {
                // The version is sent as the decimal string of AlvaZa.getVersionCode().
                String response = HttpClient.post(url, new NameValuePair[]{
                        new NameValuePair(KEY_NAME, name),
                        new NameValuePair(KEY_APP_KEY, appkey),
                        new NameValuePair(KEY_VERSION, AlvaZa.getVersionCode() + ""),
                        new NameValuePair(KEY_TYPE, type)
                });
                if (!TextUtils.isEmpty(response)) {
                    try {
                        // Malformed JSON is printed and skipped, leaving id null.
                        JSONObject data = new JSONObject(response).optJSONObject(KEY_DATA);
                        if (data != null)
                            id = data.optString(KEY_TYPE_ID);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onEnd() {
                // The only result path for this request: an empty or unparsable reply arrives here
                // as a null id rather than through onFailed.
                if (mListener != null)
                    mListener.createTypeId(id);
            }
        });
    }

    /**
     * 上传模板
     *
     * @param info  模板信息
     * @param url   上传地址
     * @param appkey
     * @param id    类型ID
     * @param type  模板类型
     */
    public void uploadTemplateFile(TemplateInfo info, String url, String appkey, String id, boolean type) {
        // A null info, an empty template path, a null context or no network each end the call
        // through onFailed before any background work starts.
        if (info == null || TextUtils.isEmpty(info.getPath())) {
            onFailed("info null");
            return;
        }
        if (mContext == null) {
            onFailed("info null");
            return;
        }
        if (CoreUtils.checkNetworkInfo(mContext) == 0) {
            onFailed(mContext.getString(R.string.please_check_network));//检查网络
            return;
        }
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                TemplateBase templateBase = info.getBase();
                int pictureNeed = templateBase.mPictureNeed;
                int videoNeed = templateBase.mVideoNeed;
                // When both need counts are zero, info.getReplace(true) is called and the counts
                // are read again from the same base before they go into the form.
                if (pictureNeed == 0 && videoNeed == 0) {
                    info.getReplace(true);
                    pictureNeed = templateBase.mPictureNeed;
                    videoNeed = templateBase.mVideoNeed;
                }
                // Video and cover paths are derived from the template folder by the base; a
                // missing file on either ends the upload.
                String videoPath = templateBase.getVideoPath(info.getPath());
                if (!FileUtils.isExist(videoPath)) {
                    onFailed("video does not exist");
                    return;
                }
                String coverPath = templateBase.getCoverPath(info.getPath());
                if (!FileUtils.isExist(coverPath)) {
                    onFailed("cover does not exist");
                    return;
                }
                // An empty zip path is reported as an unknown error.
                String zipPath = PathUtils.getFilePath(info.getPath(), ZIP_NAME);
                if (TextUtils.isEmpty(zipPath)) {
                    onFailed("unknown error");
                    return;
                }
                // An existing file.zip is reused as it is; the folder is zipped only when it is
                // absent, passing the marker file, the zip itself and the cover and video names,
                // which go up as separate parts in the form branch.
                if (!FileUtils.isExist(zipPath)) {
                    try {//压缩
                        FileUtils.zip(info.getPath(), zipPath, ".nomedia", ZIP_NAME, "cover.jpg", "video.mp4");
                    } catch (Exception e) {
                        onFailed("zip error " + e.getMessage());
                        return;
                    }
                }
                // Checked again because zipping can return without throwing yet leave no file.
                if (!FileUtils.isExist(zipPath)) {
                    onFailed("file does not exist");
                    return;
                }
                Request request = null;
                // true sends a JSON summary with no file parts; false sends the multipart form
                // with the three files.
                if (type) {
                    // Lowercase hex MD5 of the whole zip; null when the file cannot be read.
                    String md5 = fileToMD5(zipPath);
                    if (md5 == null || TextUtils.isEmpty(md5)) {
                        onFailed("video md5 error");
                        return;
                    }
                    MediaType mediaType = MediaType.parse("application/json");
                    JSONObject json = new JSONObject();
                    try {
                        json.put("categoryId", id);
                        json.put("mouldName", templateBase.mName);//模板的名字
                        // The URL fields are sent as empty strings; roleCount is the size of the
                        // info's group list.
                        json.put("fileUrl", "");

                        json.put("videoUrl", "");
                        json.put("coverUrl", "");

                        json.put("duration", info.getDuration());
                        json.put("md5", md5);
                        json.put("roleCount", info.getGroupInfoList().size());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RequestBody body = RequestBody.create(mediaType, json.toString());
                    request = new Request.Builder().url(url).post(body).build();
                } else {
                    // Each file part is wrapped by createCustomRequestBody so it reports progress
                    // under its own localized title; the fixed type "templateapi" and the utid id
                    // follow the template fields.
                    RequestBody body = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)//表达是表单提交数据还是附件提交
                            .addFormDataPart(KEY_FILE, ZIP_NAME,
                                    createCustomRequestBody(MediaType.parse("application/octet-stream"), new File(zipPath),
                                            mContext.getString(R.string.zip_file), mListener))
                            .addFormDataPart(KEY_VIDEO, "video.mp4",
                                    createCustomRequestBody(MediaType.parse("application/octet-stream"), new File(videoPath),
                                            mContext.getString(R.string.select_media_title_video), mListener))
                            .addFormDataPart(KEY_COVER, "cover.jpg",
                                    createCustomRequestBody(MediaType.parse("application/octet-stream"), new File(coverPath),
                                            mContext.getString(R.string.cover), mListener))
                            .addFormDataPart(KEY_APP_KEY, appkey)
                            .addFormDataPart(KEY_NAME, templateBase.mName)
                            .addFormDataPart(KEY_DESC, templateBase.mDescription)
                            .addFormDataPart(KEY_PICTURE_NEED, String.valueOf(pictureNeed))
                            .addFormDataPart(KEY_VIDEO_NEED, String.valueOf(videoNeed))
                            .addFormDataPart(KEY_TEXT_NEED, String.valueOf(templateBase.mTextNeed))
                            .addFormDataPart(KEY_VERSION, String.valueOf(AlvaZa.getVersionCode()))
                            .addFormDataPart(KEY_TYPE, "templateapi")
                            .addFormDataPart(KEY_WIDTH, String.valueOf(info.getWidth()))
                            .addFormDataPart(KEY_HEIGHT, String.valueOf(info.getHeight()))
                            .addFormDataPart(KEY_UTID, id)
                            .build();
                    request = new Request.Builder().url(url).post(body).build();
                }
                // A new client is built per upload; connect, read and write may each take up to
                // ten minutes before the call fails.
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.MINUTES)
                        .readTimeout(10, TimeUnit.MINUTES)
                        .writeTimeout(10, TimeUnit.MINUTES)
                        .build();
                // enqueue returns at once and the callbacks run on OkHttp's threads, so the
                // background task ends before the upload does.
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        onFailed(e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // Only status 200 counts as success; any other code, 201 or 500 alike,
                        // goes to onFailed with the status message.
                        if (response.code() == 200) {
                            onSuccess();
                        } else {
                            onFailed(response.message());
                        }
                        // The response is closed after either branch has reported.
                        response.close();
                    }
                });
            }
        });
    }

    /**
     * Runs the listener on the handler's thread; the null check happens when the Runnable runs.
     */
    private void onSuccess() {
        mHandler.post(() -> {
            if (mListener != null)
                mListener.onSuccess();
        });
    }

    /**
     * msg can be empty, or null when it comes from an exception without a message.
     */
    private void onFailed(String msg) {
        mHandler.post(() -> {
            if (mListener != null)
                mListener.onFailed(msg);
        });
    }

    /**
     * 监听上传
     */
    private RequestBody createCustomRequestBody(final MediaType contentType,
                                                final File file, final String title,
                                                final OnTemplateUploadListener listener) {
        // contentLength is the file's current length, so the multipart body can size each part;
        // the percentage below divides by it.
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) {
                Source source = null;
                try {
                    // Copies the file in reads of at most 2048 bytes and reports after each: a
                    // 10240-byte file reports title + "20.0 %" after the first full read;
                    // Locale.CHINA keeps "." as the decimal mark.
                    source = Okio.source(file);
                    Buffer buf = new Buffer();
                    long uploaded = 0;
                    for (long readCount; (readCount = source.read(buf, 2048)) != -1; ) {
                        sink.write(buf, readCount);
                        uploaded += readCount;
                        if (listener != null) {
                            listener.onProgress(String.format(Locale.CHINA,
                                    "%s%.1f %%", title, (uploaded * 100f / contentLength())));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The file source is closed whether or not the copy finished.
                    if (source != null) {
                        try {
                            source.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
    }

    /**
     * 文件转md5
     */
    private String fileToMD5(String path) {
        // Feeds the file to MD5 in 1024-byte reads; any exception, including a missing file,
        // yields null, and the stream is closed in finally.
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(path);
            byte[] buffer = new byte[1024];
            MessageDigest digest = MessageDigest.getInstance("MD5");
            int numRead = 0;
            // Repeats until read returns -1; the guard keeps that final -1, and any zero-length
            // read, out of the digest.
            while (numRead != -1) {
                numRead = inputStream.read(buffer);
                if (numRead > 0)
                    digest.update(buffer, 0, numRead);
            }
            byte[] md5Bytes = digest.digest();
            return convertHashToString(md5Bytes);
        } catch (Exception e) {
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String convertHashToString(byte[] md5Bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte md5Byte : md5Bytes) {
            // Adding 0x100 forces three hex digits and substring(1) drops the leading one, keeping
            // a two-digit pad: byte 0x0A gives 266, "10a", then "0a".
            builder.append(Integer.toString((md5Byte & 0xff) + 0x100, 16).substring(1));
        }
        return builder.toString().toLowerCase();
    }

    /**
     * onProgress is called directly from the body-writing thread, not posted through mHandler;
     * createTypeId receives whatever id createType parsed, possibly null.
     */
    public interface OnTemplateUploadListener {
        void onSuccess();

        void onFailed(String msg);

        void onProgress(String msg);

        void createTypeId(String id);
    }
}
