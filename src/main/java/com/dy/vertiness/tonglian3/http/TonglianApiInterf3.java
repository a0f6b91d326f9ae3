/*
 * Declares the module's HTTP endpoints as a Retrofit service. Each method only describes a request
 * relative to the base URL of the Retrofit instance that creates it, and returns a Call that sends
 * nothing until it is executed or enqueued. A request is built in one of four ways: an object or
 * id array passed whole as the body, single form fields, a map spread into form fields, or values
 * placed into the URL path. Responses are decoded into the named info types by the converter
 * configured on that instance.
 */
package com.dy.vertiness.tonglian3.http;

import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.tonggao.main.info.GetParamInfo;
import com.dy.vertiness.tonglian3.main.info.CreplyCensorReq3;
import com.dy.vertiness.tonglian3.main.info.CreplyManuscriptReq3;
import com.dy.vertiness.tonglian3.main.info.FuzzySearchAllColumnInfo3;
import com.dy.vertiness.tonglian3.main.info.FuzzySearchAllColumnReq3;
import com.dy.vertiness.tonglian3.main.info.GetAppointmanuscriptByPageInfo3;
import com.dy.vertiness.tonglian3.main.info.GetContributionsByPageInfo3;
import com.dy.vertiness.tonglian3.main.info.GetCreOrganization3;
import com.dy.vertiness.tonglian3.main.info.GetManuscriptByPageReq3;
import com.dy.vertiness.tonglian3.main.info.GetPrivilegeByUserIdInfo3;
import com.dy.vertiness.tonglian3.main.info.GetUserInfoMessageInfo3;
import com.dy.vertiness.tonglian3.main.info.ReplyCensorInfo3;
import com.dy.vertiness.tonglian3.main.info.ReplyDetailInfo3;
import com.dy.vertiness.tonglian3.main.info.StorageAddressInfo3;
import com.dy.vertiness.tonglian3.main.info.TonglianLoginByCasInfo3;
import com.dy.vertiness.tonglian3.main.info.TonglianTreeInfo3;
import com.dy.vertiness.tonglian3.main.info.TonglianUserListInfo3;
import com.dy.vertiness.tonglian3.main.info.TonglianUserListReq3;
import com.dy.vertiness.tonglian3.ui.create.info.AttachInfo3;
import com.dy.vertiness.tonglian3.ui.create.info.DetailAppointmanuscriptInfo3;
import com.dy.vertiness.tonglian3.ui.create.info.FileByConData3;
import com.dy.vertiness.tonglian3.ui.create.info.GonggaoDetailInfo3;
import com.dy.vertiness.tonglian3.ui.create.info.GonggaoSaveInfo3;
import com.dy.vertiness.tonglian3.ui.create.info.GonggaoSaveReq3;
import com.dy.vertiness.tonglian3.ui.create.info.PushProgressInfo3;
import com.dy.vertiness.tonglian3.ui.create.info.YuegaoSaveInfo3;
import com.dy.vertiness.tonglian3.ui.create.info.YuegaoSaveReq3;
import com.dy.vertiness.tonglian3.ui.detail.info.CreplyManuscriptInfo3;
import com.dy.vertiness.tonglian3.ui.detail.info.GonggaoChooseInfo3;
import com.dy.vertiness.tonglian3.ui.detail.info.GonggaoStartegyInfo3;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface TonglianApiInterf3 {

    /**
     * The request object is the entire body, serialized by the converter rather than sent as form
     * fields; Retrofit rejects a null body argument when it builds the request.
     */
    @POST("UserInfoController/fuzzySearchAllColumn")
    Call<FuzzySearchAllColumnInfo3> fuzzySearchAllColumn(@Body FuzzySearchAllColumnReq3 req);

    @POST("UserInfoController/loadUserList")
    Call<TonglianUserListInfo3> loadUserList(@Body TonglianUserListReq3 req);

    @FormUrlEncoded
    @POST("UserInfoController/loginBycas")
    Call<TonglianLoginByCasInfo3> loginBycas(@Field("cloudType") boolean cloudType, @Field("key") String key);

    /**
     * With no body parameter, this POST is sent with an empty body.
     */
    @POST("userInforController/getUserInforMessage")
    Call<GetUserInfoMessageInfo3> getUserInfoMessageInfo();

    @FormUrlEncoded
    @POST("userInforController/getPrivilegeByUserId")
    Call<GetPrivilegeByUserIdInfo3> getPrivilegeByUserId(@Field("key") String key);

    @FormUrlEncoded
    @POST("CensorController/censorStrategyExist")
    Call<GonggaoStartegyInfo3> censorStrategyExist(@Field("mainGuid") String mainGuid);

    /**
     * Uses the same request and response types as getContributions, and only the server path
     * differs, so results from either decode the same way.
     */
    @POST("provideManuscript/getCensorTaskManuscriptByPage")
    Call<GetContributionsByPageInfo3> getCensorTaskManuscriptByPage(@Body GetManuscriptByPageReq3 req);

    @POST("provideManuscript/getProvideManuscriptByPage")
    Call<GetContributionsByPageInfo3> getContributions(@Body GetManuscriptByPageReq3 req);

    /**
     * The id replaces {id} after conversion to text; for example, id 42 gives
     * provideManuscript/42, resolved against the base URL.
     */
    @GET("provideManuscript/{id}")
    Call<GonggaoDetailInfo3> gonggaoDetail(@Path("id") long id);

    /**
     * The three values fill the path segments in order; for example, id 7, t1 1 and t2 0 give
     * provideManuscript/choose/7/1/0.
     */
    @GET("provideManuscript/choose/{id}/{t1}/{t2}")
    Call<GonggaoChooseInfo3> choose(@Path("id") long id,@Path("t1") int t1,@Path("t2") int t2);

    @POST("provideManuscript")
    Call<GonggaoSaveInfo3> saveGonggao(@Body GonggaoSaveReq3 req);

    /**
     * Same path and body as saveGonggao but sent as PUT, so the two calls differ only in the HTTP
     * method.
     */
    @PUT("provideManuscript")
    Call<GonggaoSaveInfo3> saveGonggaoPUT(@Body GonggaoSaveReq3 req);

    @GET("creplyManuscript/{id}")
    Call<ReplyDetailInfo3> getCreplyDetail(@Path("id") long id);

    /**
     * The whole Long array is the body; for example, {3L, 8L} is handed to the converter as one
     * list of ids. The other id-array methods below follow the same shape.
     */
    @POST("creplyManuscript/physicalDelete")
    Call<BaseResultInfo> creplyDelete(@Body Long[] ids);

    /**
     * Mirrors choose, with the same path layout under creplyManuscript and the same response type.
     */
    @GET("creplyManuscript/choose/{id}/{t1}/{t2}")
    Call<GonggaoChooseInfo3> creplyChoose(@Path("id") long id,@Path("t1") int t1,@Path("t2") int t2);

    @POST("creplyManuscript")
    Call<CreplyManuscriptInfo3> creplyManuscript(@Body CreplyManuscriptReq3 req);

    @PUT("creplyManuscript")
    Call<CreplyManuscriptInfo3> creplyManuscriptPUT(@Body CreplyManuscriptReq3 req);

    @POST("creplyManuscript/addCreplyCensor")
    Call<BaseResultInfo> addCreplyCensor(@Body CreplyCensorReq3 req);

    /**
     * logicDelete, cleanRecycleBin, physicalDelete and logicRestore each send the ids as the body;
     * the "provide" prefix keeps these names apart from the appointmentManuscript methods for the
     * same operations.
     */
    @POST("provideManuscript/logicDelete")
    Call<BaseResultInfo> providelogicDelete(@Body Long[] ids);

    @POST("provideManuscript/cleanRecycleBin")
    Call<BaseResultInfo> provideCleanRecycleBin(@Body Long[] ids);

    @POST("provideManuscript/physicalDelete")
    Call<BaseResultInfo> providephysicalDelete(@Body Long[] ids);

    @POST("provideManuscript/logicRestore")
    Call<BaseResultInfo> providelogicRestore(@Body Long[] ids);

    /**
     * Sends four form fields, with the int result written as decimal text; a null opinion or code
     * is dropped from the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("provideManuscript/audit")
    Call<BaseResultInfo> audit(@Field("mainGuid") String mainGuid,@Field("censorResultType") int result,
                        @Field("censorOpinion") String opinion,@Field("orgCode") String code);


    //统联公告,约塔获取回收站的函数，分别是getProvideRecycleBin,getAppointmentRecycleBin,备注一下
    @POST("provideManuscript/getRecycleBin")
    Call<GetContributionsByPageInfo3> getProvideRecycleBin(@Body GetManuscriptByPageReq3 req);
    /**
     * Takes the same request type as getProvideRecycleBin but decodes into the appointment page
     * type, so the two recycle bins return different result types.
     */
    @POST("appointmentManuscript/getRecycleBin")
    Call<GetAppointmanuscriptByPageInfo3> getAppointmentRecycleBin(@Body GetManuscriptByPageReq3 req);

        //根据taskGuid判断是否可以审核
    @FormUrlEncoded
    @POST("CensorController/isCanAuditTask")
    Call<BaseResultInfo> isCanAuditTask(@Field("taskGuid") String taskGuid);

    /**
     * Only the generic result wrapper comes back, so the outcome of the check has to be read from
     * that wrapper.
     */
    @FormUrlEncoded
    @POST("CensorController/isRevokeManuscript")
    Call<BaseResultInfo> isRevokeManuscript(@Field("mainGuid") String mainGuid);

    //pdf转换得到文件
    @FormUrlEncoded
    @POST("FileController/listVirtualRealFileByCondition")
    Call<FileByConData3> listVirtualRealFileByCondition(@Field("virtualfileGuidArray") String guid);

    /**
     * The id becomes the last path segment; for example, 12 gives
     * provideManuscript/pushProgress/12.
     */
    @GET("provideManuscript/pushProgress/{id}")
    Call<PushProgressInfo3> pushProgress(@Path("id") long id);

    @FormUrlEncoded
    @POST("CensorController/revokeManuscriptMain")
    Call<BaseResultInfo> revokeManuscriptMain(@Field("mainGuid") String mainGuid);

    /**
     * Each map entry becomes one form field, with its value converted to text; a null map, key or
     * value makes Retrofit throw when it builds the request. This overloads publish(Long[]) below,
     * which posts to a different path; Java picks between them by the argument type.
     */
    @FormUrlEncoded
    @POST("provideManuscript/publish")
    Call<BaseResultInfo> publish(@FieldMap HashMap<String,Object> map);

    @GET("communicationsTree/getTree")
    Call<TonglianTreeInfo3> getTree();

    /**
     * Follows the same map rules as publish; with Map<String,String>, each value is sent as given.
     */
    @FormUrlEncoded
    @POST("StorageController/getStorage")
    Call<StorageAddressInfo3> getStorage(@FieldMap Map<String,String> map);

    /**
     * The wrapper's payload type is String rather than a structured info type.
     */
    @GET("communicationsTree/getUserTree")
    Call<BaseResultInfo<String>>getUserTree();

    /**
     * Returns a paged list of solicited manuscripts, built from the same request type as the
     * announcement lists.
     */
    @POST("appointmentManuscript/getAppointmanuscriptByPage")
    Call<GetAppointmanuscriptByPageInfo3> getAppointmanuscriptByPage(@Body GetManuscriptByPageReq3 req);

    /**
     * The unprefixed logicRestore, publish, unPublish, logicDelete and physicalDelete below all
     * post to appointmentManuscript paths, not provideManuscript ones.
     */
    @POST("appointmentManuscript/logicRestore")
    Call<BaseResultInfo> logicRestore(@Body Long[] ids);
    @POST("appointmentManuscript/publish")
    Call<BaseResultInfo> publish(@Body Long[] ids);
    @POST("appointmentManuscript/unPublish")
    Call<BaseResultInfo> unPublish(@Body Long[] ids);
    @POST("appointmentManuscript/logicDelete")
    Call<BaseResultInfo> logicDelete(@Body Long[] ids);
    /**
     * Takes the ids as the body, like provideCleanRecycleBin, but for the appointment recycle bin.
     */
    @POST("appointmentManuscript/cleanRecycleBin")
    Call<BaseResultInfo> appointmentCeanRecycleBin(@Body Long[] ids);
    @POST("appointmentManuscript/physicalDelete")
    Call<BaseResultInfo> physicalDelete(@Body Long[] ids);
    /**
     * The long id fills {id} as in gonggaoDetail, this time for an appointment record.
     */
    @GET("appointmentManuscript/{id}")
    Call<DetailAppointmanuscriptInfo3> yuegaoDetail(@Path("id")long appointmanuscriptGuid);
    /**
     * The POST and PUT variants share one path and body, as with saveGonggao and saveGonggaoPUT.
     */
    @POST("appointmentManuscript")
    Call<YuegaoSaveInfo3> saveYuegao(@Body YuegaoSaveReq3 req);
    @PUT("appointmentManuscript")
    Call<YuegaoSaveInfo3> saveYuegaoPUT(@Body YuegaoSaveReq3 req);

    /**
     * Decodes into the same type as yuegaoDetail, but it is a form POST to another controller,
     * with the lookup keys supplied in the map.
     */
    @FormUrlEncoded
    @POST("appointmanuscriptMainController/detailAppointmanuscript2")
    Call<DetailAppointmanuscriptInfo3> detailAppointmanuscript(@FieldMap HashMap<String,String> map);

    /**
     * Sends three form fields: cloudType goes as "true" or "false", and a null organizationJson or
     * tenantId is left out of the form.
     */
    @FormUrlEncoded
    @POST("communalTreeController/getTreeAll")
    Call<GetCreOrganization3>getCreOrganization(@Field("organizationJson") String organizationJson, @Field("cloudType") boolean cloudType, @Field("tenantId")String tenantId);

    /**
     * As with the other map-based calls, any null in the map throws, while an empty map sends an
     * empty form.
     */
    @FormUrlEncoded
    @POST("appointmanuscriptMainController/publishAppointmanuscript")
    Call<BaseResultInfo> publishAppointmanuscript(@FieldMap HashMap<String,String> map);

    /**
     * Because the map is Map<String,Object>, values of any type are sent in their text form.
     */
    @FormUrlEncoded
    @POST("replyAppointmanuscriptConyroller/auditManuscript")
    Call<BaseResultInfo> auditManuscript(@FieldMap Map<String,Object> map);

    @FormUrlEncoded
    @POST("replyAppointmanuscriptConyroller/deleteReplyAppointmanuscript")
    Call<BaseResultInfo> deleteReplyAppointmanuscript(@FieldMap HashMap<String,String> map);

    @FormUrlEncoded
    @POST("replyAppointmanuscriptConyroller/saveReplyAppointmanuscript")
    Call<BaseResultInfo> saveReplyAppointmanuscript(@FieldMap HashMap<String,String> map);

    @FormUrlEncoded
    @POST("appointmanuscriptMainController/deleteManuscript")
    Call<BaseResultInfo> deleteManuscript(@FieldMap HashMap<String,String> map);
    //创建约稿/修改约稿
    @FormUrlEncoded
    @POST("appointmanuscriptMainController/saveOeUpdateAppointmanuscript")
    Call<BaseResultInfo<String>> saveOeUpdateAppointmanuscript(@FieldMap HashMap<String,String> map);

    //推送到电视会议
    @FormUrlEncoded
    @POST("appointmanuscriptMainController/televisionIssueSupply")
    Call<BaseResultInfo> televisionIssueSupply(@Field("replyGuid") String replyGuid, @Field("dUrl") String dUrl);

    /**
     * Looks up one parameter by its code and decodes the reply into GetParamInfo, a type from the
     * tonggao package.
     */
    @FormUrlEncoded
    @POST("ParameterController/getParameter")
    Call<GetParamInfo> getParameter(@Field("parameterCode") String parameterCode);

    /**
     * 以下是投稿的新接口
     */

    /**
     * 投稿发布
     */
    @FormUrlEncoded
    @POST("communicationsSupplyController/publishContributions")
    Call<BaseResultInfo> publishContributions(@Field("supplyGuid") String supplyGuid, @Field("supplyGuidType") int supplyGuidType, @Field("supplyStatus")int supplyStatus);
    /**
     * 根据主键获取投稿单
     */
    @FormUrlEncoded
    @POST("communicationsSupplyController/detailContributions")
    Call<GonggaoDetailInfo3> detailContributions(@FieldMap Map<String, Object> map);

    /**
     * 编辑稽核投稿单
     */
    @FormUrlEncoded
    @POST("communicationsSupplyController/auditContributions")
    Call<BaseResultInfo> auditContributions(@Field("tenantId") String tenantId, @Field("censorOpinion") String censorOpinion, @Field("censorResultType") int censorResultType, @Field("supplyGuid") String supplyGuid);

    /**
     * 投稿删除
     */
    @FormUrlEncoded
    @POST("communicationsSupplyController/deleteContributions")
    Call<BaseResultInfo> deleteContributions(@Field("supplyGuid") String supplyGuid, @Field("supplyGuidType") int supplyGuidType);

    /**
     * 保存=create、修改=update
     */
    @FormUrlEncoded
    @POST("communicationsSupplyController/saveOeUpdateContributions")
    Call<BaseResultInfo> saveOeUpdateContributions(@FieldMap Map<String, Object> map);

    /**
     * Unlike the other {id} paths, this one takes a String, so the text is URL-encoded before it
     * is placed into the path.
     */
    @GET("creplyManuscript/getCensorMessageById/{id}")
    Call<ReplyCensorInfo3> getCensorMessageById(@Path("id") String creplyGuid);

    /**
     * The newsFiles text travels as one form field, so the endpoint receives it as a single value.
     */
    @FormUrlEncoded
    @POST("upLoadController/insertAttachMentReply")
    Call<AttachInfo3> insertAttachMentReply(@Field("newsFiles") String newsFiles);
}
