/*
 * Builds one shared Retrofit client for the file service and exposes each ApiService endpoint as a
 * method that returns an RxJava Observable. The client is created on the first getInstance call
 * and kept in a static field until clear drops it. The base URL is read only when the client is
 * built, while the identity headers are read from PublicResource on every request. Each endpoint
 * method hands straight off to ApiService, so no request goes out until a caller subscribes. The
 * request runs on whatever scheduler the caller picks, as the member presenter does with
 * Schedulers.io().
 */
package com.alnelix.fast.http;

import android.content.Context;

import com.alnelix.bizbase.utils.BizUtils;
import com.alnelix.fast.http.service.ApiService;
import com.alnelix.fast.info.CommonResponseInfo;
import com.alnelix.fast.info.CreateGroupResponseInfo;
import com.alnelix.fast.info.GetListUsersByConditionResponseInfo;
import com.alnelix.fast.info.ListAuthsByUserInfo;
import com.alnelix.fast.info.ListAuthsByUserResponseInfo;
import com.alnelix.fast.info.ListFileAndFileDirResponseInfo;
import com.alnelix.fast.info.ListFileBaseGroupByConditionResponseInfo;
import com.alnelix.fast.info.ListRoleAndAuthsByUserResponseInfo;
import com.alnelix.fast.info.ListSelectFileBasePerPubResponseInfo;
import com.alnelix.fast.info.ListStorageByConditionResponseInfo;
import com.alnelix.fast.info.ListVirtualRealFileByConditionResponseInfo;
import com.alnelix.fast.info.LoginByCasInfo;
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

public class RetrofitHelper {
    /**
     * In seconds; applied to connect, read and write separately, so a call can fail after five
     * seconds without data even though the connection succeeded.
     */
    private static final int DEFAULT_TIMEOUT = 5;
    /**
     * Built lazily by getInstance and kept until clear sets it back to null.
     */
    private static RetrofitHelper INSTANCE;
    private static RetrofitHelper TenantIdInstance;
    private OkHttpClient okHttpClient;
    /**
     * Retrofit proxy built once per instance; every endpoint method below goes through it.
     */
    private ApiService apiService;
    //清空单例
    public static void clear()
    {
        // The next getInstance builds a new client, which reads the base URL from PublicResource
        // again.
        INSTANCE = null;
    }

    public static void clearTenantIdInstance() {
        TenantIdInstance = null;
    }

    /**
     * Replaced by each non-null context passed to getInstance, while a null argument keeps the
     * last one; the constructor does not read the context it receives.
     */
    private static android.content.Context mContext;

    public static RetrofitHelper getInstance(Context context) {
        if (context != null) {
            mContext = context;
        }
        // Only the first call after start or after clear builds a client; later calls return the
        // same client whatever context they pass.
        if (INSTANCE == null) {
            INSTANCE = new RetrofitHelper(mContext);
        }
        return INSTANCE;
    }

    private RetrofitHelper(Context context) {
        // 只记录请求行和响应码，避免把 token 等请求头写进日志
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC);
        // The logger is added as a network interceptor and the header code as an application
        // interceptor; OkHttp runs application interceptors first, so each request has its headers
        // before it reaches the logger and the network.
        okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(interceptor)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // One timestamp feeds both the timestamp header and the signature, so the
                        // two always agree; for a timestamp of 1000 the signature is the md5 of
                        // the fixed prefix followed by "1000".
                        long currentTimeMillis = System.currentTimeMillis();
                        // Values are read on every request and header() replaces any value of the
                        // same name, so a new token or tenant takes effect without rebuilding the
                        // client. User id and name are URL-encoded as UTF-8 because OkHttp rejects
                        // non-ASCII header values; for example a space becomes + and each
                        // non-ASCII character becomes percent-escaped bytes.
                        Request request = chain.request()
                                .newBuilder()
                                .header("token", PublicResource.getInstance().getToken())
                                .header("tenantId", PublicResource.getInstance().getTenantId())
                                .header("userId", URLEncoder.encode(PublicResource.getInstance().getUserId(), "utf-8"))
                                .header("userName", URLEncoder.encode(PublicResource.getInstance().getUserName(), "utf-8"))
                                .header("appkey", "1")
                                .header("timestamp", currentTimeMillis + "")
                                .header("signature", BizUtils.md5("1111111" + currentTimeMillis))
                                .build();

                        // Sends the rebuilt request; the original request is not used after this.
                        return chain.proceed(request);
                    }
                })
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();

        // Gson maps JSON bodies to the response classes and the RxJava2 adapter turns each
        // ApiService call into an Observable; the base URL is fixed here for the life of this
        // instance.
        apiService = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(PublicResource.getInstance().getFastUrl())
                .build()
                .create(ApiService.class);

    }


    //登录验证
    public Observable<LoginResponseInfo> login(LoginRequestInfo info) {
        // Like every method below, this only passes its arguments to ApiService and adds nothing
        // beyond the headers the interceptor sets.
        return apiService.login(info);
    }

    public Observable<LoginByCasInfo> loginByCas(Map<String, String> info) {
        return apiService.loginBycas(info);
    }

    //获取验证码
    public Observable<ResponseBody> getVerifyCode() {
        // Returns the raw body without Gson conversion, so the caller reads the bytes itself.
        return apiService.getVerifyCode();
    }

    /**
     * 1.	根据用户ID获取用户信息
     */
    public Observable<LoginResponseInfo> getUserInfoByUserId() {
        return apiService.getUserInfoByUserId();
    }

    /**
     * 2.查询用户权限
     */
    public Observable<ListAuthsByUserInfo> listAuthsByUser() {
        return apiService.listAuthsByUser();
    }

    /**
     * 3.条件查询文件库列表
     *
     * @param info
     */
    public Observable<ListSelectFileBasePerPubResponseInfo> listSelectFileBasePerPub(Map<String, Integer> info) {
        return apiService.listSelectFileBasePerPub(info);
    }

    /**
     * 4.	获取参数
     *
     * @param info
     */
    public Observable<CommonResponseInfo> getParameter(Map<String, String> info, Map<String, Integer> info2) {
        return apiService.getParameter(info, info2);
    }

    /**
     * Overload that takes only the string map.
     */
    public Observable<CommonResponseInfo> getParameter(Map<String, String> info) {
        return apiService.getParameter(info);
    }

    /**
     * 5.条件查询文件和文件夹
     *
     * @param info
     */
    public Observable<ListFileAndFileDirResponseInfo> listFileAndFileDir(Map<String, String> info, Map<String, Integer> info1, List<String> stringTypeList) {
        return apiService.listFileAndFileDir(info, info1, stringTypeList);
    }

    /**
     * 6.云盘进行条件查询
     *
     * @param info
     */
    public Observable<ListStorageByConditionResponseInfo> listStorageByCondition(Map<String, String> info) {
        return apiService.listStorageByCondition(info);
    }

    /**
     * 7.	条件查询文件库分组
     */
    public Observable<ListFileBaseGroupByConditionResponseInfo> listFileBaseGroupByCondition() {
        return apiService.listFileBaseGroupByCondition();
    }

    /**
     * 8.	批量删除虚拟文件
     *
     * @param headersMap
     * @param jsonArray
     */
    public Observable<CommonResponseInfo> deleteVirtualFileByGuids(Map<String, String> headersMap, JSONArray jsonArray) {
        return apiService.deleteVirtualFileByGuids(headersMap, jsonArray);
    }

    /**
     * 9.	拷贝文件到文件库
     *
     * @param headersMap
     * @param jsonArray
     */
    public Observable<CommonResponseInfo> copyFileToFileBase(Map<String, String> headersMap, JSONArray jsonArray) {
        return apiService.copyFileToFileBase(headersMap, jsonArray);
    }

    /**
     * 10.	移动文件到文件库
     *
     * @param headersMap
     * @param jsonArray
     */
    public Observable<CommonResponseInfo> moveFileToFileBase(Map<String, String> headersMap, JSONArray jsonArray) {
        return apiService.moveFileToFileBase(headersMap, jsonArray);
    }

    /**
     * 11.	修改文件名(文件夹、文件)
     *
     * @param headersAndData
     */
    public Observable<RenameResponseInfo> updateVirtualFile(Map<String, String> headersAndData) {
        return apiService.updateVirtualFile(headersAndData);
    }

    /**
     * 12.	新建文件夹
     *
     * @param headersAndData
     */
    public Observable<CommonResponseInfo> fileDirCreate(Map<String, String> headersAndData) {
        return apiService.fileDirCreate(headersAndData);
    }

    /**
     * 13.    新建或修改文件库
     *
     * @param headersMap
     * @param dataMap
     */
    public Observable<CreateGroupResponseInfo> createOrUpdateFileBase(Map<String, String> headersMap, Map<String, Integer> dataMap) {
        return apiService.createOrUpdateFileBase(headersMap, dataMap);
    }

    /**
     * 14.	删除文件库
     *
     * @param headersAndData
     */
    public Observable<CommonResponseInfo> deleteFileBase(Map<String, String> headersAndData) {
        return apiService.deleteFileBase(headersAndData);
    }

    /**
     * 15.	预下载
     *
     * @param headersAndData
     */
    public Observable<PreDownLoadResponseInfo> preDownload(Map<String, String> headersAndData) {
        return apiService.preDownload(headersAndData);
    }

    /**
     * 16.	根据编码查询系统参数
     *
     * @param headersMap
     * @param dataMap
     */
    public Observable<CommonResponseInfo> selectSystemParameterByCode(Map<String, String> headersMap, Map<String, Integer> dataMap) {
        return apiService.selectSystemParameterByCode(headersMap, dataMap);
    }

    /**
     * 17.	上传文件
     *
     * @param headersMap
     * @param dataMap
     * @param timeParent
     */
    public Observable<UploadResponseInfo> uploadAndInsertFileInfo(Map<String, String> headersMap, Map<String, Integer> dataMap, Map<String, Long> timeParent) {
        return apiService.uploadAndInsertFileInfo(headersMap, dataMap, timeParent);
    }

    /**
     * 18.	查询用户权限
     *
     * @param headersMap
     */
    public Observable<ListAuthsByUserResponseInfo> listAuthsByUser(Map<String, String> headersMap) {
        // Shares its name with the no-argument listAuthsByUser above but returns a different
        // response type.
        return apiService.listAuthsByUser(headersMap);
    }

    /**
     * 19.	查询用户权限
     *
     * @param headersMap
     * @param dataMap
     */
    public Observable<ListAuthsByUserResponseInfo> listAuthsByUser(Map<String, String> headersMap, Map<String, Integer> dataMap) {
        return apiService.listAuthsByUser(headersMap, dataMap);
    }

    /**
     * 20.	根据guids查询关联的文件对象
     *
     * @param jsonArray
     */
    public Observable<ListVirtualRealFileByConditionResponseInfo> listVirtualRealFileByCondition(JSONArray jsonArray) {
        return apiService.listVirtualRealFileByCondition(jsonArray);
    }

    /**
     * 21 查询成员
     * @param str
     */
    public Observable<LoginResponseInfo> listMemberByCondition(String str) {
        // The member presenter reads getData from this response as the member list.
        return apiService.listMemberByCondition(str);
    }

    /**
     * 22 删除成员
     * @param str
     * @param fileBaseMemberIdArray
     */
    public Observable<CommonResponseInfo> removeMemberFromFileBase(String str, JSONArray fileBaseMemberIdArray) {
        // The member presenter passes the file base guid and a one-element array of member ids.
        return apiService.removeMemberFromFileBase(str, fileBaseMemberIdArray);
    }

    /**
     * 23  获取通讯录
     */
    public Observable<GetColumnResponseInfo> getUserColumnByUserId() {
        return apiService.getUserColumnByUserId();
    }

    /**
     * 24 条件查询用户列表
     * @param userId
     * @param columnIds
     */
    public Observable<GetListUsersByConditionResponseInfo> getListUsersByCondition(String userId, JSONArray columnIds) {
        return apiService.getListUsersByCondition(userId, columnIds);
    }

    /**
     * 25    添加人员
     * @param fileBaseGuid
     * @param array
     */
    public Observable<CommonResponseInfo> addMemberToFileBase(String fileBaseGuid, JSONArray array) {
        // The member presenter sends objects with filebaseMemberId and filebaseMemberName keys.
        return apiService.addMemberToFileBase(fileBaseGuid, array);
    }

    //26 查询当前用户的权限码
    public Observable<ListRoleAndAuthsByUserResponseInfo> listRoleAndAuthsByUser(String userId, String tenantId, boolean isAdmin, int applyType) {
        return apiService.listRoleAndAuthsByUser(userId, tenantId, isAdmin, applyType);
    }

    //27  根据用户ID和token获取用户信息
    public Observable<JsonObject> getUserInfoByUserIdNToken() {
        // Returns an untyped Gson JsonObject, so the caller reads fields by name.
        return apiService.getUserInfoByUserIdNToken();
    }

    /**
     * 条件查询已删除的文件
     * @param info
     * @param fileTypes
     */
    public Observable<ListFileAndFileDirResponseInfo> listDeletedFile(Map<String, String> info, List<String> fileTypes) {
        // Uses the same response type as listFileAndFileDir, so both lists parse with one class.
        return apiService.listDeletedFile(info,fileTypes);
    }

    /**
     * 恢复或彻底删除文件
     * @param header
     * @param jsonArray
     */
    public Observable<CommonResponseInfo> restoreOrCompletedDel(Map<String, String> header, JSONArray jsonArray) {
        // Takes a header map plus a JSON array, the same shape as deleteVirtualFileByGuids,
        // copyFileToFileBase and moveFileToFileBase.
        return apiService.restoreOrCompletedDel(header,jsonArray);
    }

}
