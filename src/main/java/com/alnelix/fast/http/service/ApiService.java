/*
 * Declares the server's HTTP API for Retrofit: each method maps to a POST on a controller path
 * relative to the base URL and yields an RxJava Observable of a Gson-parsed response type, or a
 * raw ResponseBody or JsonObject where no mapping type is used. Form-encoded methods gather their
 * @FieldMap maps and @Field values into one application/x-www-form-urlencoded body; login alone
 * sends a JSON body. Several paths are shared by more than one method, so a method name does not
 * always match its endpoint. RetrofitHelper2 adds the identity headers on the client it builds for
 * this interface.
 */
package com.alnelix.fast.http.service;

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
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {
    /**
     * 登录
     */
    @POST("UserInfoController/login")
    Observable<LoginResponseInfo> login(@Body LoginRequestInfo loginInfo);

    /**
     * Form-posts paramsMap to loginBycas and maps the reply to LoginByCasInfo; a null key or value
     * in the map makes Retrofit throw IllegalArgumentException when the call is built.
     */
    @FormUrlEncoded
    @POST("UserInfoController/loginBycas")
    Observable<LoginByCasInfo> loginBycas(@FieldMap Map<String,String>paramsMap);

    /**
     * 拉取验证码
     */
    @POST("UserInfoController/getVerifyCode")
    Observable<ResponseBody> getVerifyCode();

    /**
     * With no parameters and no body annotation Retrofit sends the POST with an empty body, so the
     * request carries user identity only in its headers.
     */
    @POST("UserInfoController/getUserInfoByUserId")
    Observable<LoginResponseInfo> getUserInfoByUserId();
//获取成员信息
    @FormUrlEncoded
    @POST("UserInfoController/getListUsersByCondition")
    Observable<GetListUsersByConditionResponseInfo> getListUsersByCondition(@Field("columnId")String columnId,
                                                                            @Field("userIdList")JSONArray userIdList);

    //列出群list
    @FormUrlEncoded
    @POST("FileBaseController/listSelectFileBasePerPub")
    Observable<ListSelectFileBasePerPubResponseInfo> listSelectFileBasePerPub(@FieldMap Map<String, Integer> paramsMap);

    /**
     * Same path as the one-map overload and as listStorageByCondition; both maps are written into
     * one body in order, e.g. {name=x} and {page=1} give name=x&page=1, and a key in both maps is
     * sent twice rather than overwritten.
     */
    @FormUrlEncoded
    @POST("StorageController/getStorage")
    Observable<CommonResponseInfo> getParameter(@FieldMap Map<String, String> paramsMap, @FieldMap Map<String, Integer> intParams);
    //获取大小
    @FormUrlEncoded
    @POST("StorageController/getStorage")
    Observable<CommonResponseInfo> getParameter(@FieldMap Map<String, String> paramsMap);

    /**
     * 根据当前群组id列出列表信息
     */
    @FormUrlEncoded
    @POST("FileController/listFileAndFileDir")
    Observable<ListFileAndFileDirResponseInfo> listFileAndFileDir(@FieldMap Map<String, String> paramsMap,
                                                                  @FieldMap Map<String, Integer> paramsList,
                                                                  @Field("virtualfileTypeArray") List<String> virtualfileTypeArray);

    /**
     * 列出群空间信息
     */
    @FormUrlEncoded
    @POST("StorageController/getStorage")
    Observable<ListStorageByConditionResponseInfo> listStorageByCondition(@FieldMap Map<String, String> paramsMap);

    /**
     * 条件查询文件库分组
     */
    @POST("FileBaseController/listFileBaseGroupByCondition")
    Observable<ListFileBaseGroupByConditionResponseInfo> listFileBaseGroupByCondition();

    /**
     * 批量删除文件、文件夹
     */
    @FormUrlEncoded
    @POST("FileController/deleteVirtualFileByGuids")
    Observable<CommonResponseInfo> deleteVirtualFileByGuids(@FieldMap Map<String, String> deleteFileBaseGuid, @Field("virtualfileIds") JSONArray virtualFileGuids);

    /**
     * 拷贝文件到群
     */
    @FormUrlEncoded
    @POST("FileController/copyFileToFileBase")
    Observable<CommonResponseInfo> copyFileToFileBase(@FieldMap Map<String, String> paramsMap, @Field("virtualFileGuids") JSONArray virtualFileGuids);

    /**
     * 移动文件到群
     */
    @FormUrlEncoded
    @POST("FileController/moveFileToFileBase")
    Observable<CommonResponseInfo> moveFileToFileBase(@FieldMap Map<String, String> paramsMap, @Field("virtualFileGuids") JSONArray virtualFileGuids);

    /**
     * 创建文件夹
     */
    @FormUrlEncoded
    @POST("FileController/fileDirCreate")
    Observable<CommonResponseInfo> fileDirCreate(@FieldMap Map<String, String> paramsMap);

    /**
     * 创建群
     */
    @FormUrlEncoded
    @POST("FileBaseController/createOrUpdateFileBase")
    Observable<CreateGroupResponseInfo> createOrUpdateFileBase(@FieldMap Map<String, String> paramsMap, @FieldMap Map<String, Integer> paramsList);

    /**
     * 更新文件信息
     */
    @FormUrlEncoded
    @POST("FileController/updateVirtualFile")
    Observable<RenameResponseInfo> updateVirtualFile(@FieldMap Map<String, String> paramsMap);


    //下载
    @FormUrlEncoded
    @POST("DownloadFileController/download")
    Observable<ResponseBody> download(@FieldMap Map<String, String> paramsMap);

    /**
     * 删除群
     */
    @FormUrlEncoded
    @POST("FileBaseController/deleteFileBase")
    Observable<CommonResponseInfo> deleteFileBase(@FieldMap Map<String, String> paramsMap);

    /**
     * 预下载
     */
    @FormUrlEncoded
    @POST("DownloadFileController/preDownload")
    Observable<PreDownLoadResponseInfo> preDownload(@FieldMap Map<String, String> paramsMap);


    /**
     * 查询系统参数信息
     */
    @FormUrlEncoded
    @POST("ParameterController/getParameter")
    Observable<CommonResponseInfo> selectSystemParameterByCode(@FieldMap Map<String, String> paramsMap, @FieldMap Map<String, Integer> paramsList);

    /**
     * 上传文件
     *
     */
    @FormUrlEncoded
    @POST("FileController/uploadAndInsertFileInfo")
    Observable<UploadResponseInfo> uploadAndInsertFileInfo(@FieldMap Map<String, String> paramsMap,@FieldMap Map<String, Integer> paramsList,@FieldMap Map<String, Long> paramsListTime);


    /**
     * 获取用户权限列表
     */
    @POST("AuthController/listAuthsByUser")
    Observable<ListAuthsByUserInfo> listAuthsByUser();




    /**
     * 获取用户权限列表
     */
    @FormUrlEncoded
    @POST("AuthController/listAuthByCondition")
    Observable<ListAuthsByUserResponseInfo> listAuthsByUser(@FieldMap Map<String, String> paramsMap);

    /**
     * 获取用户权限列表
     */
    @FormUrlEncoded
    @POST("AuthController/listAuthsByUser")
    Observable<ListAuthsByUserResponseInfo> listAuthsByUser(@FieldMap Map<String, String> paramsMap, @FieldMap Map<String, Integer> paramIntegers);

    /**
     * 根据GUID数组获取实时文件信息
     */
    @FormUrlEncoded
    @POST("FileController/listVirtualRealFileByCondition")
    Observable<ListVirtualRealFileByConditionResponseInfo> listVirtualRealFileByCondition(@Field("virtualfileGuidArray") JSONArray virtualFileGuids);


    /**
     * 获取群成员信息
     */
    @FormUrlEncoded
    @POST("FileBaseController/listMemberByCondition")
    Observable<LoginResponseInfo> listMemberByCondition(@Field("filebaseGuid") String filebaseGuid);

    /**
     * 移除群/空间群成员
     */
    @FormUrlEncoded
    @POST("FileBaseController/removeMemberFromFileBase")
    Observable<CommonResponseInfo> removeMemberFromFileBase(@Field("filebaseGuid") String filebaseGuid, @Field("filebaseMembers") JSONArray filebaseMembers);



    /**
     * 添加群/空间群成员
     */
    @FormUrlEncoded
    @POST("FileBaseController/addMemberToFileBase")
    Observable<CommonResponseInfo> addMemberToFileBase(@Field("filebaseGuid") String filebaseGuid, @Field("cfbMembers") JSONArray cfbMembers);
    /**
     * 获取系统角色和场景权限组
     */
    @FormUrlEncoded
    @POST("AuthController/listRoleAndAuthsByUser")
    Observable<ListRoleAndAuthsByUserResponseInfo> listRoleAndAuthsByUser(@Field("userId") String userId,
                                                                          @Field("userbaseGuid") String userbaseGuid,
                                                                          @Field("isAdmin") boolean isAdmin,
                                                                          @Field("roleType") int roleType);
    /**
     * 获取用户科室列表
     */
    @POST("UserInfoController/getUserColumnByUserId")
    Observable<GetColumnResponseInfo> getUserColumnByUserId();


/**
 * Shares the getUserInfoByUserId path but leaves the reply as a Gson JsonObject, so callers read
 * fields by name, and a reply that is not a JSON object fails the Observable with a parse error.
 */
@POST("UserInfoController/getUserInfoByUserId")
Observable<JsonObject> getUserInfoByUserIdNToken();


    //列出回收站中已删除的文件
    @FormUrlEncoded
    @POST("RecycleBinController/listDeletedFile")
    Observable<ListFileAndFileDirResponseInfo> listDeletedFile(@FieldMap Map<String, String> paramsMap, @Field("virtualfileTypeArrayStr") List<String> virtualfileTypeArrayStr);
    /**
     * 还原或彻底删除文件
     */
    @FormUrlEncoded
    @POST("RecycleBinController/restoreOrCompletedDel")
    Observable<CommonResponseInfo> restoreOrCompletedDel(@FieldMap Map<String, String> paramsMap, @Field("deleteVirtualGuids") JSONArray deleteVirtualGuids);
}
