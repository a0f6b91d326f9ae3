/*
 * Builds one shared Retrofit client for the server's controller endpoints and exposes ApiService
 * calls through methods that return the service's Observable unchanged. getInstance builds the
 * instance lazily. The constructor wires an OkHttp client whose interceptor stamps every request
 * with user and tenant headers, reading PublicResource at send time, and binds Retrofit to the
 * base URL read once at construction. Because the base URL is fixed per instance, clear() must run
 * before the next getInstance for a new base URL to take effect, while user and tenant changes
 * need no rebuild. Returned Observables send nothing until subscribed.
 */
package com.alnelix.fast.http;

import android.content.Context;

import com.alnelix.bizbase.utils.BizUtils;
import com.alnelix.fast.http.service.ApiService;
import com.alnelix.fast.info.CommonResponseInfo;
import com.alnelix.fast.info.CreateGroupResponseInfo;
import com.alnelix.fast.info.GetListUsersByConditionResponseInfo;
import com.alnelix.fast.info.ListAuthsByUserResponseInfo;
import com.alnelix.fast.info.ListFileAndFileDirResponseInfo;
import com.alnelix.fast.info.ListFileBaseGroupByConditionResponseInfo;
import com.alnelix.fast.info.ListRoleAndAuthsByUserResponseInfo;
import com.alnelix.fast.info.ListSelectFileBasePerPubResponseInfo;
import com.alnelix.fast.info.ListStorageByConditionResponseInfo;
import com.alnelix.fast.info.ListVirtualRealFileByConditionResponseInfo;
import com.alnelix.fast.info.LoginRequestInfo;
import com.alnelix.fast.info.LoginResponseInfo;
import com.alnelix.fast.info.PreDownLoadResponseInfo;
import com.alnelix.fast.info.RenameResponseInfo;
import com.alnelix.fast.info.UploadResponseInfo;
import com.alnelix.fast.linkman.GetColumnResponseInfo;
import com.alnelix.fast.utils.PublicResource;
import com.google.gson.JsonObject;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper2 {
    /**
     * Seconds, applied on its own to each of the connect, read and write phases, so each phase is
     * limited separately rather than the whole call.
     */
    private static final int DEFAULT_TIMEOUT = 5;
    /**
     * Shared instance built lazily by getInstance; set back to null by clear() so the next
     * getInstance builds a fresh client.
     */
    private static RetrofitHelper2 INSTANCE;
    /**
     * Last non-null context handed to getInstance; kept across clear() so a later
     * getInstance(null) can still build an instance.
     */
    private static Context mContext;
    private static RetrofitHelper2 TenantIdInstance;
    private OkHttpClient okHttpClient;
    private ApiService apiService;

    /**
     * Dropping the instance is how a changed base URL gets picked up, since the constructor reads
     * it once; callers still holding the old reference keep using the old client.
     */
    public static void clear() {
        INSTANCE = null;
    }
    public static void clearTenantIdInstance(){
        TenantIdInstance = null;
    }

    /**
     * A null context reuses the one stored earlier, and an existing instance is returned as is,
     * whatever context is given.
     */
    public static RetrofitHelper2 getInstance(Context context) {
        if (context != null){
            mContext = context;
        }

        if (INSTANCE == null) {
            INSTANCE = new RetrofitHelper2(mContext);
        }
        return INSTANCE;
    }


    private RetrofitHelper2(Context context) {
        // BASIC logs only request and response lines with byte counts, not headers or bodies; as a
        // network interceptor it sees the request after the header interceptor below has run.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().
                setLevel(HttpLoggingInterceptor.Level.BASIC);
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // One timestamp feeds both the timestamp header and the signature input, so the
                // two always agree for a request; at 1234 ms the signature hashes the fixed prefix
                // followed by "1234".
                long currentTimeMillis = System.currentTimeMillis();
                // header() replaces any same-named header already on the request. userId and
                // userName are URL-encoded as UTF-8 so non-ASCII names fit into header values,
                // e.g. a space becomes "+"; a null user id or name makes encode throw and the call
                // fails.
                Request request = chain.request().newBuilder()
                        .header("token", PublicResource.getInstance().getUserId())
                        .header("tenantId", PublicResource.getInstance().getTenantId())
                        .header("userId", URLEncoder.encode(PublicResource.getInstance().getUserId(), "utf-8"))
                        .header("userName", URLEncoder.encode(PublicResource.getInstance().getUserName(), "utf-8"))
                        .header("appkey", "1")
                        .header("timestamp", currentTimeMillis + "")
                        .header("signature", BizUtils.md5("1111111" + currentTimeMillis))
                        .build();
                // Proceeds with the rebuilt request, so later interceptors and the network see the
                // added headers.
                return chain.proceed(request);
            }
        };
        // OkHttp runs application interceptors before network interceptors regardless of the order
        // they are added, so the logger sees the final request.
        okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(loggingInterceptor)
                .addInterceptor(interceptor)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();

        // baseUrl must end in "/" or Retrofit rejects it, and ApiService's relative paths resolve
        // against it; Gson parses JSON replies into the response types, and the RxJava2 adapter
        // turns calls into Observables that execute on the subscribing thread unless the caller
        // sets a scheduler.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(PublicResource.getInstance().getBaseUrl())
                .build();
        // Creates the proxy whose annotated methods back every wrapper below.
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * Sends loginInfo as a Gson JSON body rather than as form fields.
     */
    public Observable<LoginResponseInfo> login(LoginRequestInfo loginInfo) {
        return apiService.login(loginInfo);
    }

    public Observable<ResponseBody> getVerifyCode() {
        return apiService.getVerifyCode();
    }

    public Observable<LoginResponseInfo> getUserInfoByUserId() {
        return apiService.getUserInfoByUserId();
    }

    public Observable<ListSelectFileBasePerPubResponseInfo> listSelectFileBasePerPub(Map<String, Integer> paramsList) {
        return apiService.listSelectFileBasePerPub(paramsList);
    }

    /**
     * Both getParameter overloads post to StorageController/getStorage; the two maps merge into
     * one form body, so a key in both is sent twice.
     */
    public Observable<CommonResponseInfo> getParameter(Map<String, String> paramsMap, Map<String, Integer> paramsList) {
        return apiService.getParameter(paramsMap, paramsList);
    }

    public Observable<CommonResponseInfo> getParameter(Map<String, String> paramsMap) {
        return apiService.getParameter(paramsMap);
    }

    /**
     * Each list element is sent as its own field under the key virtualfileTypeArray, e.g.
     * ["1","2"] becomes virtualfileTypeArray=1&virtualfileTypeArray=2.
     */
    public Observable<ListFileAndFileDirResponseInfo> listFileAndFileDir(Map<String, String> paramsMap,
                                                                         Map<String, Integer> paramsList, List<String> virtualFileTypeArray) {
        return apiService.listFileAndFileDir(paramsMap, paramsList, virtualFileTypeArray);
    }

    public Observable<ListStorageByConditionResponseInfo> listStorageByCondition(Map<String, String> paramsMap) {
        return apiService.listStorageByCondition(paramsMap);
    }

    public Observable<ListFileBaseGroupByConditionResponseInfo> listFileBaseGroupByCondition() {
        return apiService.listFileBaseGroupByCondition();
    }

    /**
     * virtualFileGuids goes out as one form field named virtualfileIds holding the array's JSON
     * text, e.g. ["a","b"]; a null key or value in paramsMap makes Retrofit throw.
     */
    public Observable<CommonResponseInfo> deleteVirtualFileByGuids(Map<String, String> paramsMap, JSONArray virtualFileGuids) {
        return apiService.deleteVirtualFileByGuids(paramsMap, virtualFileGuids);
    }

    public Observable<CommonResponseInfo> copyFileToFileBase(Map<String, String> paramsMap, JSONArray virtualFileGuids) {
        return apiService.copyFileToFileBase(paramsMap, virtualFileGuids);
    }

    public Observable<CommonResponseInfo> moveFileToFileBase(Map<String, String> paramsMap, JSONArray virtualFileGuids) {
        return apiService.moveFileToFileBase(paramsMap, virtualFileGuids);
    }

    public Observable<RenameResponseInfo> updateVirtualFile(Map<String, String> paramsMap) {
        return apiService.updateVirtualFile(paramsMap);
    }

    public Observable<CommonResponseInfo> fileDirCreate(Map<String, String> paramsMap) {
        return apiService.fileDirCreate(paramsMap);
    }

    public Observable<CreateGroupResponseInfo> createOrUpdateFileBase(Map<String, String> paramsMap, Map<String, Integer> paramsList) {
        return apiService.createOrUpdateFileBase(paramsMap, paramsList);
    }

    public Observable<CommonResponseInfo> deleteFileBase(Map<String, String> paramsMap) {
        return apiService.deleteFileBase(paramsMap);
    }

    public Observable<PreDownLoadResponseInfo> preDownload(Map<String, String> paramsMap) {
        return apiService.preDownload(paramsMap);
    }

    /**
     * Posts to ParameterController/getParameter, not to the storage endpoint that getParameter
     * uses.
     */
    public Observable<CommonResponseInfo> selectSystemParameterByCode(Map<String, String> paramsMap, Map<String, Integer> paramsList) {
        return apiService.selectSystemParameterByCode(paramsMap, paramsList);
    }

    /**
     * All three maps merge into one form body, with Integer and Long values written as their
     * decimal text.
     */
    public Observable<UploadResponseInfo> uploadAndInsertFileInfo(Map<String, String> stringStringMap, Map<String, Integer> stringIntegerMap, Map<String, Long> stringLongMap) {
        return apiService.uploadAndInsertFileInfo(stringStringMap, stringIntegerMap, stringLongMap);
    }

    /**
     * This one-map overload targets AuthController/listAuthByCondition, while the two-map overload
     * below targets AuthController/listAuthsByUser.
     */
    public Observable<ListAuthsByUserResponseInfo> listAuthsByUser(Map<String, String> paramsMap) {
        return apiService.listAuthsByUser(paramsMap);
    }

    public Observable<ListAuthsByUserResponseInfo> listAuthsByUser(Map<String, String> paramsMap, Map<String, Integer> paramsList) {
        return apiService.listAuthsByUser(paramsMap, paramsList);
    }

    public Observable<ListVirtualRealFileByConditionResponseInfo> listVirtualRealFileByCondition(JSONArray virtualFileArray) {
        return apiService.listVirtualRealFileByCondition(virtualFileArray);
    }

    public Observable<LoginResponseInfo> listMemberByCondition(String filebaseGuid) {
        return apiService.listMemberByCondition(filebaseGuid);
    }

    public Observable<CommonResponseInfo> removeMemberFromFileBase(String filebaseGuid, JSONArray filebaseMembers) {
        return apiService.removeMemberFromFileBase(filebaseGuid, filebaseMembers);
    }

public Observable<GetColumnResponseInfo> getUserColumnByUserId(){
        return apiService.getUserColumnByUserId();
}
    public Observable<GetListUsersByConditionResponseInfo> getListUsersByCondition(String columnId,JSONArray userIdList){
        return apiService.getListUsersByCondition(columnId,userIdList);
    }
    public Observable<CommonResponseInfo> addMemberToFileBase(String filebaseGuid, JSONArray cfbMembers) {
        return apiService.addMemberToFileBase(filebaseGuid, cfbMembers);
    }

    /**
     * isAdmin and roleType are sent as text, e.g. true and 2 become isAdmin=true&roleType=2.
     */
    public Observable<ListRoleAndAuthsByUserResponseInfo> listRoleAndAuthsByUser(String userId, String userbaseGuid, boolean isAdmin, int roleType) {
        return apiService.listRoleAndAuthsByUser(userId, userbaseGuid, isAdmin, roleType);
    }
    /**
     * Same endpoint as getUserInfoByUserId, but the reply stays an untyped Gson JsonObject.
     */
    public Observable<JsonObject> getUserInfoByUserIdNToken(){
        return apiService.getUserInfoByUserIdNToken();
    }

    /**
     * List elements repeat under the key virtualfileTypeArrayStr; an empty list adds no field.
     */
    public Observable<ListFileAndFileDirResponseInfo> listDeletedFile(Map<String, String> paramsMap, List<String> virtualfileTypeArrayStr) {
        return apiService.listDeletedFile(paramsMap, virtualfileTypeArrayStr);
    }

    /**
     * deleteVirtualGuids is sent as one deleteVirtualGuids field holding the array's JSON text,
     * merged with the paramsMap entries.
     */
    public Observable<CommonResponseInfo> restoreOrCompletedDel(Map<String, String> paramsMap, JSONArray deleteVirtualGuids) {
        return apiService.restoreOrCompletedDel(paramsMap, deleteVirtualGuids);
    }



}
