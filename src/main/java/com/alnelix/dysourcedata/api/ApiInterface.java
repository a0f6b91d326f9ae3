/*
 * Declares HTTP endpoints for resource, download-audit, favorites and upload services as a
 * Retrofit interface. Retrofit generates the implementation, and each method returns a Call that
 * must be executed or enqueued before anything is sent. Paths have no leading slash, so they
 * resolve relative to the base URL of the Retrofit instance. Most methods send a model object as
 * the body through the configured converter, and @Headers overrides its Content-Type per method.
 * Methods typed Call<Object> leave the response shape to the caller, and several methods share one
 * path but differ in response model or query parameters.
 */
package com.alnelix.dysourcedata.api;

import com.alnelix.dysourcedata.evias.ui.model.CopyResourceResp;
import com.alnelix.dysourcedata.evias.ui.model.MoveResourceReq;
import com.alnelix.dysourcedata.sourcedata.model.AclResourceReq;
import com.alnelix.dysourcedata.sourcedata.model.AclResourceResp;
import com.alnelix.dysourcedata.sourcedata.model.AddFavoriteFolderReq;
import com.alnelix.dysourcedata.sourcedata.model.AddFavoriteFolderResp;
import com.alnelix.dysourcedata.sourcedata.model.AddFolderReq;
import com.alnelix.dysourcedata.sourcedata.model.CancelApplicationReq;
import com.alnelix.dysourcedata.sourcedata.model.CancelApplicationResp;
import com.alnelix.dysourcedata.sourcedata.model.CancelCollectResp;
import com.alnelix.dysourcedata.sourcedata.model.DoAuditReq;
import com.alnelix.dysourcedata.sourcedata.model.DoAuditResp;
import com.alnelix.dysourcedata.sourcedata.model.DoCollectReq;
import com.alnelix.dysourcedata.sourcedata.model.DoCollectResp;
import com.alnelix.dysourcedata.sourcedata.model.GenerateCensorTaskParam;
import com.alnelix.dysourcedata.sourcedata.model.GenerateCensorTaskResp;
import com.alnelix.dysourcedata.sourcedata.model.GetFaceInfoResp;
import com.alnelix.dysourcedata.sourcedata.model.GetFaceRecognizeResourceResp;
import com.alnelix.dysourcedata.sourcedata.model.GetPrivilegeByUserIdInfo;
import com.alnelix.dysourcedata.sourcedata.model.GetResourceIdReq;
import com.alnelix.dysourcedata.sourcedata.model.GetResourceIdResp;
import com.alnelix.dysourcedata.sourcedata.model.GetResourceReq;
import com.alnelix.dysourcedata.sourcedata.model.GetResourceResp;
import com.alnelix.dysourcedata.sourcedata.model.GetSourceMissionReq;
import com.alnelix.dysourcedata.sourcedata.model.GetSourceMissionResp;
import com.alnelix.dysourcedata.sourcedata.model.GetTagInfoResp;
import com.alnelix.dysourcedata.sourcedata.model.GetVoiceInfoResp;
import com.alnelix.dysourcedata.sourcedata.model.IsCloudResp;
import com.alnelix.dysourcedata.sourcedata.model.LoadAppReq;
import com.alnelix.dysourcedata.sourcedata.model.LoadDownloadAuditReq;
import com.alnelix.dysourcedata.sourcedata.model.LoadDownloadAuditResp;
import com.alnelix.dysourcedata.sourcedata.model.LoadGroupReq;
import com.alnelix.dysourcedata.sourcedata.model.LoadResourceReq;
import com.alnelix.dysourcedata.sourcedata.model.QueryUserInfoReq;
import com.alnelix.dysourcedata.sourcedata.model.QueryUserInfoResp;
import com.alnelix.dysourcedata.sourcedata.model.RequestSourceByBitmapParam;
import com.alnelix.dysourcedata.sourcedata.model.RuleItem;
import com.alnelix.dysourcedata.sourcedata.model.SourceDataLoginReq;
import com.alnelix.dysourcedata.sourcedata.model.SourceDataLoginResp;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchReq;
import com.alnelix.dysourcedata.sourcedata.model.UpdateCountReq;
import com.alnelix.dysourcedata.sourcedata.model.UpdateCountResp;
import com.alnelix.dysourcedata.sourcedata.model.UpdateFolderResourceReq;
import com.alnelix.dysourcedata.sourcedata.model.UpdateResourceReq;
import com.alnelix.dysourcedata.sourcedata.model.UpdateResourceResp;
import com.alnelix.dysourcedata.sourcedata.model.UploadFileResp;
import com.alnelix.dysourcedata.upload.model.AddFileResp;
import com.alnelix.dysourcedata.upload.model.AppoinmentReq;
import com.alnelix.dysourcedata.upload.model.AppoinmentResp;
import com.alnelix.dysourcedata.upload.model.BaseUploadResp;
import com.alnelix.dysourcedata.upload.model.GetCreVersionResp;
import com.alnelix.dysourcedata.upload.model.GetUploadTokenResp;
import com.alnelix.dysourcedata.upload.model.PluploadReq;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * There is no Content-Type override here, so the body goes out with whatever media type the
     * configured converter assigns.
     */
    @POST("AppVerifyService/api/queryUserInfoByToken")
    Call<QueryUserInfoResp> queryUserInfoByToken(@Body QueryUserInfoReq appVerifyReq);


    @POST("cas/api/login")
    Call<SourceDataLoginResp> sourceDataLogin(@Body SourceDataLoginReq loginReq);


    /**
     * The converter still produces the body; the text/plain header only replaces the declared
     * media type. The caller must inspect the untyped Object result itself.
     */
    @Headers("Content-Type:text/plain;charset=utf-8")
    @POST("cre/api/app/load")
    Call<Object> loadApp(@Body LoadAppReq loadAppReq);


    @Headers("Content-Type:text/plain;charset=utf-8")
    @POST("cre/api/group/load")
    Call<Object> loadGroup(@Body LoadGroupReq loadGroupReq);


    @Headers("Content-Type:text/plain;charset=utf-8")
    @POST("cre/api/resource/load")
    Call<Object> loadResource(@Body LoadResourceReq loadResourceReq);


    /**
     * Unlike the other cre/api load calls, the ACL check parses into a typed response model.
     */
    @Headers("Content-Type:text/plain;charset=utf-8")
    @POST("cre/api/resource/acl")
    Call<AclResourceResp> aclResource(@Body AclResourceReq aclResourceReq);


    @Headers("Content-Type:text/plain;charset=utf-8")
    @POST("cre/api/search")
    Call<Object> sourceSearch(@Body SourceSearchReq sourceSearchReq);


    /**
     * Declared as text/html although a serialized object is sent; the server receives this header
     * value as the content type.
     */
    @Headers("Content-Type:text/html;charset=UTF-8")
    @POST("cre/api/app/appoinment")
    Call<AppoinmentResp> appoinment(@Body AppoinmentReq appoinmentReq);


    /**
     * POSTing to the censor path creates a task; a GET on the same path further down reads rules
     * instead.
     */
    @Headers("Content-Type: application/json")
    @POST("resourcemanagerservice/api/resource/censor")
    Call<GenerateCensorTaskResp> generateCensorTask(@Body GenerateCensorTaskParam generateCensorTaskParam);


    /**
     * The api/download calls use text/html like the appointment call, each with a typed response
     * model.
     */
    @Headers("Content-Type:text/html;charset=UTF-8")
    @POST("api/download/task/load")
    Call<GetSourceMissionResp> getSourceMission(@Body GetSourceMissionReq getSourceMissionReq);


    @Headers("Content-Type:text/plain;charset=utf-8")
    @POST("cre/api/app/resource")
    Call<GetResourceIdResp> getResourceId(@Body GetResourceIdReq getResourceIdReq);


    @Headers("Content-Type:text/html;charset=UTF-8")
    @POST("api/download/application/cancel")
    Call<CancelApplicationResp> cancelApplication(@Body CancelApplicationReq cancelApplicationReq);


    /**
     * Image search sends the bitmap parameters as a JSON body and returns an untyped result.
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("apiagentservice/image/search")
    Call<Object> searchSourceByBitmap(@Body RequestSourceByBitmapParam requestSourceByBitmapParam);


    /**
     * Takes an arbitrary key/value map instead of a request model, so the compiler does not check
     * the search fields.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("resourcemanagerservice/api/search")
    Call<Object> sourceSearch2(@Body HashMap<String,Object> map);


    @Headers("Content-Type:text/html;charset=UTF-8")
    @POST("api/download/audit/do")
    Call<DoAuditResp> doAudit(@Body DoAuditReq doAuditReq);


    @Headers("Content-Type:text/html;charset=UTF-8")
    @POST("api/download/audit/load")
    Call<LoadDownloadAuditResp> loadDownloadAudit(@Body LoadDownloadAuditReq doAuditReq);


    /**
     * The file travels as a single multipart part, while resourceId goes as an HTTP header rather
     * than a form field.
     */
    @Multipart
    @POST("cre/api/app/uploadFile")
    Call<UploadFileResp> uploadFile(@Header("resourceId") String resourceId, @Part MultipartBody.Part part);


    @POST("plupload/upload")
    Call<Object> plupload(@Body PluploadReq pluploadReq);


    @GET("resourcemanagerservice/api/resource/intelcatalogdata/{resoruceId}/{userId}?loadType=voiceInfo")
    Call<GetVoiceInfoResp> getVoiceInfo(@Path("resoruceId") String resoruceId, @Path("userId") String userId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("inPoint") long inPoint);


    /**
     * Same endpoint as getVoiceInfo, with only the loadType literal changed and no paging
     * parameters.
     */
    @GET("resourcemanagerservice/api/resource/intelcatalogdata/{resoruceId}/{userId}?loadType=tag")
    Call<GetTagInfoResp> getTagInfo(@Path("resoruceId") String resoruceId, @Path("userId") String userId);


    /**
     * Face data follows the same pattern; each loadType value maps to its own response model.
     */
    @GET("resourcemanagerservice/api/resource/intelcatalogdata/{resoruceId}/{userId}?loadType=faceInfo")
    Call<GetFaceInfoResp> getFaceInfo(@Path("resoruceId") String resoruceId, @Path("userId") String userId);


    /**
     * The move request's result is parsed into the copy response model.
     */
    @Headers("Content-Type:text/plain;charset=utf-8")
    @POST("resourcemanagerservice/api/resource/move")
    Call<CopyResourceResp> moveResource(@Body MoveResourceReq copyResourceReq);


    @Headers("Content-Type:text/plain;charset=utf-8")
    @POST("cre/api/user/folder")
    Call<AddFavoriteFolderResp> addFavoriteFolder(@Body AddFavoriteFolderReq stringMoveResourceReqMap);


    /**
     * A GET on the path that addFavoriteFolder posts to; Retrofit leaves out any query parameter
     * passed as null, so unused filters can be null.
     */
    @GET("cre/api/user/folder")
    @Headers("Content-Type:text/plain;charset=utf-8")
    Call<Object> checkFavoriteFolder(@Query("userId") String userId, @Query("type") String type, @Query("parentId") String parentId, @Query("name") String name, @Query("tenantId")String tenantId);


    @Headers("Content-Type:text/plain;charset=utf-8")
    @PUT("resourcemanagerservice/api/resource")
    Call<UpdateResourceResp> updateResource(@Body UpdateResourceReq updateResourceReq);


    /**
     * The boolean is written into the query string as true or false.
     */
    @GET("authorizeservice/api/userPrivilegeList")
    Call<GetPrivilegeByUserIdInfo> getPrivilegeByUserId(@Query("userIds") String userIds, @Query("groupId") String id, @Query("tenantId") String tenantId, @Query("domainType") String domainType, @Query("notNeedGroupPrivilege") boolean notNeedGroupPrivilege);


    @GET("cre/api/user/folder/resourceLink")
    @Headers("Content-Type:text/plain;charset=utf-8")
    Call<Object> getCollect(@Query("userId") String userId, @Query("type") String type, @Query("folderId") String folderId, @Query("start") String start, @Query("limit") String limit, @Query("needFileInfo") String needFileInfo, @Query("needResourceInfo") String needResourceInfo);


    /**
     * Overload of getCollect that adds name and tenantId; Java picks the version by argument
     * count.
     */
    @GET("cre/api/user/folder/resourceLink")
    @Headers("Content-Type:text/plain;charset=utf-8")
    Call<Object> getCollect(@Query("userId") String userId, @Query("type") String type, @Query("folderId") String folderId, @Query("start") String start, @Query("limit") String limit, @Query("needFileInfo") String needFileInfo, @Query("needResourceInfo") String needResourceInfo,@Query("name") String name, @Query("tenantId")String tenantId);


    /**
     * The DELETE carries no body; query parameters alone identify the link to remove.
     */
    @DELETE("cre/api/user/folder/resourceLink")
    @Headers("Content-Type:text/plain;charset=utf-8")
    Call<CancelCollectResp> cancelCollect(@Query("userId") String userId, @Query("type") String type, @Query("folderId") String folderId, @Query("id") String id, @Query("tenantId")String tenantId);


    @Headers("Content-Type:text/plain;charset=utf-8")
    @POST("cre/api/user/folder/resourceLink")
    Call<DoCollectResp> doCollect(@Body DoCollectReq doCollectReq);


    /**
     * Same path and request as getResourceFace; the two differ only in the model the response is
     * parsed into.
     */
    @POST("resourcemanagerservice/api/resource/get")
    Call<GetResourceResp> getResource(@Body GetResourceReq getResourceReq);


    @POST("resourcemanagerservice/api/resource/get")
    Call<GetFaceRecognizeResourceResp> getResourceFace(@Body GetResourceReq getResourceReq);


    @Headers("Content-Type:text/plain;charset=utf-8")
    @POST("cre/api/resource/folder/add")
    Call<Object> addFolder(@Body AddFolderReq addFolderReq);


    @Headers("Content-Type:text/plain;charset=utf-8")
    @PUT("resourcemanagerservice/api/resource/container")
    Call<Object> updateFolderResource(@Body UpdateFolderResourceReq addFolderReq);


    /**
     * The form-encoded body is built from the map's entries; Retrofit rejects a null key or value
     * with IllegalArgumentException when the request is created.
     */
    @FormUrlEncoded
    @POST("plupload/addFile")
    Call<AddFileResp> addFile(@FieldMap Map<String, String> map);


    /**
     * appkey, sign and timeStamp are passed through as strings exactly as the caller supplies
     * them; no signing happens here.
     */
    @GET("plupload/getToken")
    Call<GetUploadTokenResp> getUploadToken(@Query("appkey") String appKey, @Query("sign") String sign, @Query("timeStamp") String timeStamp);


    /**
     * Takes no arguments and sends a plain GET with no body.
     */
    @GET("cre/api/app/version")
    Call<GetCreVersionResp> getCreVesion();


    @Headers("Content-Type:text/plain;charset=utf-8")
    @POST("cre/api/app/updateCount")
    Call<UpdateCountResp> updateCount(@Body UpdateCountReq updateCountReq);


    /**
     * chunkSize and nameType are sent as decimal query values, e.g. chunkSize=1048576&nameType=1.
     */
    @GET("plupload/checkExists")
    Call<BaseUploadResp> checkExists(@Query("filePath") String filePath, @Query("fileId") String fileId, @Query("fileName") String fileName, @Query("chunkSize") long chunkSize, @Query("nameType") int nameType);


    @GET("ducp_core/API/OUT/instances")
    Call<IsCloudResp> isCloudLibrary(@Query("serviceId") String serviceId, @Query("tenantId") String tenantId);

    /**
     * A GET on the same path that generateCensorTask posts to; the response is parsed into one
     * RuleItem.
     */
    @GET("resourcemanagerservice/api/resource/censor")
    Call<RuleItem> getCensorRuleList(@Query("userId") String userId, @Query("tenantId") String tenantId);

    /**
     * The varargs ids become a repeated query parameter, so ids a and b give id=a&id=b; with no
     * ids the parameter is left out.
     */
    @DELETE("resourcemanagerservice/api/resource")
    @Headers("Content-Type:text/plain;charset=utf-8")
    Call<UpdateResourceResp> deleteResource(@Query("userId") String userId, @Query("sourceSystem") String sourceSystem, @Query("mode") String mode, @Query("syncMode") String syncMode, @Query("id") String... ids);
}
