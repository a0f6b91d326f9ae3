/*
 * Builds one shared OkHttp client and Retrofit proxy for ApiService and exposes the remote calls
 * as RxJava Observables. The constructor reads the static baseUrl once, so it must be set before
 * the first getInstance call; later changes do not reach the built client. An interceptor reads
 * the static token, userId and tenantId on every request and adds them, with a timestamp and
 * signature, as headers. The public methods forward straight to ApiService.
 */
package com.alnelix.uploadlib.http;

import android.content.Context;

import com.alnelix.bizbase.utils.BizUtils;
import com.alnelix.uploadlib.http.service.ApiService;
import com.google.gson.JsonObject;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * RetrofitHelper
 */
public class RetrofitHelperLib {
    private static final int DEFAULT_TIMEOUT = 30;
    /**
     * Retrofit throws IllegalArgumentException here if this is not a valid HTTP URL or if its path
     * does not end in '/'.
     */
    public static String baseUrl = "";
    private ApiService apiService;
    private OkHttpClient okHttpClient;
    private static RetrofitHelperLib INSTANCE;
    private static Context mContext;
    /**
     * Read by the interceptor at request time, like userId and tenantId, so an update applies to
     * the next request without rebuilding the client.
     */
    public static String token = "";
    public static String userId = "";
    public static String tenantId = "";

    /**
     * A null context keeps the previously stored one; only the first call constructs the instance,
     * and later calls return it.
     */
    public static RetrofitHelperLib getInstance(Context context) {
        if (context != null) {
            mContext = context;
        }
        if (INSTANCE == null) {
            INSTANCE = new RetrofitHelperLib(mContext);
        }
        return INSTANCE;
    }

    private RetrofitHelperLib(Context mContext) {
        //手动创建一个OkHttp并设置超时时间
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Logging runs as a network interceptor, which comes after the header interceptor. BASIC
        // level logs no headers and leaves bodies unread, which keeps credentials out of the log
        // and streamed downloads unbuffered.
        OkHttpClient.Builder builder = new OkHttpClient
                .Builder()
                .addNetworkInterceptor(httpLoggingInterceptor)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // One timestamp per request, so the timestamp header and the value fed to
                        // the signature match; e.g. time 1234567890 gives timestamp "1234567890"
                        // and a signature over the constant prefix followed by those digits.
                        long time = System.currentTimeMillis();

                        // header() replaces any existing value of the same name instead of adding
                        // a second one.
                        Request request = chain.request().newBuilder()
                                .header("tenantId", tenantId)
                                .header("token", token)
                                .header("userId", userId)
                                .header("Accept-Encoding", "identity")
                                .header("appkey", "1")
                                .header("timestamp", time + "")
                                .header("signature", BizUtils.md5("1111111" + time))
                                .build();
                        return chain.proceed(request);
                    }
                })
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

        okHttpClient = builder.build();
        // Gson turns JSON bodies into JsonObject, and the RxJava2 adapter sends each request only
        // when its Observable is subscribed.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    //下载文件
    public Observable<ResponseBody> download(String guid, String tenantId) {
        // The streamed body is handed over unread; the subscriber must consume and close it.
        return apiService.download(guid, tenantId);
    }

    /**
     * 保存稿件
     * @param option1
     * @param option2
     */
    public Observable<JsonObject> saveManuscript(Map<String, String> option1, Map<String, Integer> option2) {
        return apiService.saveManuscript(option1, option2);
    }

    /**
     * 审批增加审核人
     * @param options
     */
    public Observable<JsonObject> auditAddCensorAuditor(Map<String, String> options) {
        return apiService.auditAddCensorAuditor(options);
    }

    /**
     * 解锁稿件
     */
    public Observable<JsonObject> unlockManuscript(Map<String, String> options){
            return apiService.unlockManuscript(options);
            }


    /**
     * 提交稿件
     */
    public Observable<JsonObject> submitManuscript(Map<String, String> options){
            return apiService.submitManuscript(options);
            }


    /**
     * 审核稿件
     */
    public Observable<JsonObject> auditManuscript(Map<String, String> options1, Map<String, Integer> options2){
            return apiService.auditManuscript(options1, options2);
            }
}
