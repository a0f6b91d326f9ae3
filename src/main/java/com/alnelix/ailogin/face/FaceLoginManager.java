package com.alnelix.ailogin.face;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alnelix.bizbase.utils.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 人脸登录：向人脸识别服务的人脸库录入、删除、搜索人脸。
 * 每个账号是人脸库中的一个实体（EntityId 为账号），每张人脸带上登录所需的信息（ExtraData），
 * 搜索到的人脸把这份信息交回登录页。
 */
public class FaceLoginManager {

    public interface Callback {
        void success(String data);

        void fail(String message);
    }

    // 人脸库名
    private static final String DB_NAME = "ailogin";
    // 认为是同一个人的最低相似度
    private static final float MATCH_SCORE = 0.6f;
    private static final String CODE_ENTITY_EXISTS = "Entity.AlreadyExists";
    private static final String CODE_FACE_LIMIT = "Face.LimitExceeded";

    private static FaceLoginManager instance;

    private Context mContext;
    private OkHttpClient client;
    private ExecutorService executor;
    private volatile String serverUrl;
    private volatile boolean dbReady;

    public static synchronized FaceLoginManager getInstance(Context context) {
        if (instance == null) {
            instance = new FaceLoginManager();
        }
        instance.mContext = context.getApplicationContext();
        return instance;
    }

    /**
     * 建立连接，读取当前平台地址（扫码配置后地址会变）
     */
    public void init() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            executor = Executors.newSingleThreadExecutor();
        }
        String url = SPUtils.getString(mContext, "platUrl", "");
        if (url != null && !url.equals(serverUrl)) {
            serverUrl = url;
            dbReady = false;
        }
    }

    /**
     * 录入一张人脸，userInfo 存为这张人脸的附加信息
     */
    public void uploadFaceData(final String username, final String imgPath, final String userInfo, final Callback callback) {
        run(callback, new Task() {
            @Override
            public void run() throws Exception {
                String image = readImage(imgPath);
                JsonObject entity = call(form(ActionConfig.ACTION_ADD_FACE_SAMPLE)
                        .add("DbName", DB_NAME)
                        .add("EntityId", username));
                if (isError(entity) && !CODE_ENTITY_EXISTS.equals(code(entity))) {
                    fail(callback, message(entity, "人脸数据上传失败"));
                    return;
                }
                JsonObject face = call(form(ActionConfig.ACTION_ADD_FACE)
                        .add("DbName", DB_NAME)
                        .add("EntityId", username)
                        .add("Image", image)
                        .add("ExtraData", userInfo == null ? "" : userInfo));
                if (isError(face)) {
                    if (CODE_FACE_LIMIT.equals(code(face))) {
                        fail(callback, "最多支持上传5张人脸数据");
                    } else {
                        fail(callback, message(face, "人脸数据上传失败"));
                    }
                    return;
                }
                succeed(callback, face.has("Data") ? face.get("Data").toString() : "");
            }
        });
    }

    /**
     * 删除账号的全部人脸
     */
    public void deleteFace(final String username, final Callback callback) {
        run(callback, new Task() {
            @Override
            public void run() throws Exception {
                JsonObject resp = call(form(ActionConfig.ACTION_DELETE_FACE_SAMPLE)
                        .add("DbName", DB_NAME)
                        .add("EntityId", username));
                if (isError(resp)) {
                    fail(callback, message(resp, "人脸数据删除失败"));
                } else {
                    succeed(callback, username);
                }
            }
        });
    }

    /**
     * 在人脸库中搜索最相似的人脸，成功时回调这张人脸录入时的附加信息
     */
    public void faceSearch(final String imgPath, final Callback callback) {
        run(callback, new Task() {
            @Override
            public void run() throws Exception {
                String image = readImage(imgPath);
                JsonObject resp = call(form(ActionConfig.ACTION_SEARCH_FACE)
                        .add("DbName", DB_NAME)
                        .add("Image", image)
                        .add("Limit", "1"));
                if (isError(resp)) {
                    fail(callback, message(resp, "人脸识别失败"));
                    return;
                }
                JsonObject best = null;
                JsonObject data = resp.has("Data") && resp.get("Data").isJsonObject() ? resp.getAsJsonObject("Data") : null;
                if (data != null && data.has("MatchList")) {
                    for (JsonElement match : data.getAsJsonArray("MatchList")) {
                        JsonArray items = match.getAsJsonObject().getAsJsonArray("FaceItems");
                        if (items == null) {
                            continue;
                        }
                        for (JsonElement item : items) {
                            JsonObject o = item.getAsJsonObject();
                            if (best == null || o.get("Score").getAsFloat() > best.get("Score").getAsFloat()) {
                                best = o;
                            }
                        }
                    }
                }
                if (best == null || best.get("Score").getAsFloat() < MATCH_SCORE) {
                    fail(callback, "未识别到已录入的人脸，请录入人脸后再试");
                    return;
                }
                succeed(callback, best.has("ExtraData") ? best.get("ExtraData").getAsString() : "");
            }
        });
    }

    private interface Task {
        void run() throws Exception;
    }

    private void run(final Callback callback, final Task task) {
        if (client == null) {
            init();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (serverUrl == null || serverUrl.isEmpty()) {
                        fail(callback, "请通过扫一扫配置地址");
                        return;
                    }
                    ensureDb();
                    task.run();
                } catch (Exception e) {
                    e.printStackTrace();
                    fail(callback, "人脸服务连接失败");
                }
            }
        });
    }

    /**
     * 人脸库不存在时先建库
     */
    private void ensureDb() throws IOException {
        if (dbReady) {
            return;
        }
        JsonObject list = call(form(ActionConfig.ACTION_LIST_DBS));
        boolean found = false;
        JsonObject data = list.has("Data") && list.get("Data").isJsonObject() ? list.getAsJsonObject("Data") : null;
        if (data != null && data.has("DbList")) {
            for (JsonElement db : data.getAsJsonArray("DbList")) {
                if (DB_NAME.equals(db.getAsJsonObject().get("Name").getAsString())) {
                    found = true;
                }
            }
        }
        if (!found) {
            JsonObject created = call(form(ActionConfig.ACTION_CREATE_FACE_LIBRARY).add("Name", DB_NAME));
            if (isError(created)) {
                throw new IOException(message(created, "create face db failed"));
            }
        }
        dbReady = true;
    }

    private FormBody.Builder form(String action) {
        return new FormBody.Builder().add("Action", action);
    }

    private JsonObject call(FormBody.Builder body) throws IOException {
        Request request = new Request.Builder()
                .url(serverUrl + "facebody/")
                .post(body.build())
                .build();
        Response response = client.newCall(request).execute();
        try {
            String text = response.body() == null ? "" : response.body().string();
            JsonElement json = text.isEmpty() ? null : JsonParser.parseString(text);
            JsonObject result = json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
            if (!response.isSuccessful() && !result.has("Code")) {
                result.addProperty("Code", String.valueOf(response.code()));
            }
            return result;
        } finally {
            response.close();
        }
    }

    private static boolean isError(JsonObject resp) {
        return resp.has("Code");
    }

    private static String code(JsonObject resp) {
        return resp.has("Code") ? resp.get("Code").getAsString() : "";
    }

    private static String message(JsonObject resp, String def) {
        if (resp.has("Message") && !resp.get("Message").getAsString().isEmpty()) {
            return resp.get("Message").getAsString();
        }
        return def;
    }

    private static String readImage(String path) throws IOException {
        InputStream in = new FileInputStream(new File(path));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } finally {
            in.close();
        }
    }

    private void succeed(final Callback callback, final String data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.success(data);
            }
        });
    }

    private void fail(final Callback callback, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.fail(message);
            }
        });
    }
}
