/*
 * Declares the manuscript service for Retrofit, which builds the implementation; each method
 * returns a Call that sends nothing until the caller executes or enqueues it. Paths are relative
 * and resolve against the Retrofit base URL. Most methods are form-encoded POSTs whose @Field or
 * @FieldMap values are written as text into the body, two GETs put values in the query or path,
 * and three send a @Body through the configured converter. The two lockOrUnlockManuscript
 * overloads hit one endpoint and differ only in whether privilegeIds goes out as given text or as
 * true or false.
 */
package com.dy.vertiness.tonggao.http;

import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.tonggao.main.info.GetParamInfo;
import com.dy.vertiness.tonggao.main.info.TonggaoListInfo;
import com.dy.vertiness.tonggao.main.info.TonggaoLoginBycasInfo;
import com.dy.vertiness.tonggao.ui.censorperson.info.TonggaoCensorPersonInfo;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelSubColumnInfo;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;
import com.dy.vertiness.tonggao.ui.comment.info.CommentInfo;
import com.dy.vertiness.tonggao.ui.creuser.info.TonggaoCreuserInfo;
import com.dy.vertiness.tonggao.ui.folder.info.TonggaoFolderInfo;
import com.dy.vertiness.tonggao.ui.modify.info.BatchDistributeToPlatformReq;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.modify.info.CreTargetSystemArrInfo;
import com.dy.vertiness.tonggao.ui.modify.info.OperatorNewTargetTimerReq;
import com.dy.vertiness.tonggao.ui.modify.info.TonggaoCensorStrategyInfo;
import com.dy.vertiness.tonggao.ui.modify.info.TonggaoDetailInfo;
import com.dy.vertiness.tonggao.ui.modify.info.TonggaoNewTargetInfo;
import com.dy.vertiness.tonggao.ui.modify.info.TonggaoSaveInfo;
import com.dy.vertiness.tonggao.ui.modify.info.TonggaoSaveReq;
import com.dy.vertiness.tonggao.ui.modify.info.TonggaoTargetSystemInfo;
import com.dy.vertiness.tonggao.ui.version.info.VersionManagermentListInfo;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Description 通稿接口
 */

public interface TonggaoApiInterf {

    /**
     * 获取通稿列表(电视稿列表)
     *
     * @param map    参数
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/getManuscriptByPage") Call<TonggaoListInfo> getManuscriptByPage(@FieldMap Map<String, Object> map);

    /**
     * 获取回收列表
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/getRecycleManuscriptByPage") Call<TonggaoListInfo> getRecycleManuscriptByPage(@FieldMap Map<String, Object> map);

    /**
     * 获取清稿结果
     */
    @FormUrlEncoded
    @POST("LvController/getManuscriptDocCorrectResult") Call<BaseResultInfo<String>> getManuscriptDocCorrectResult(@Field("taskId") String taskId);

    /**
     * 获取审稿任务稿件列表
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/getCensorTaskManuscriptByPage") Call<TonggaoListInfo> getCensorTaskManuscriptByPage(@FieldMap Map<String, Object> map);

    /**
     * 删除稿件（移到回收站）
     *
     * @param mainGuid 稿件guid
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/deleteManuscript") Call<BaseResultInfo> deleteManuscript(@Field("mainGuid") String mainGuid);

    /**
     * 彻底删除稿件
     *
     * @param mainGuids 稿件guid
     */
    @FormUrlEncoded
    @POST("RecycleController/deleteManuscriptReal") Call<BaseResultInfo> deleteManuscriptReal(@Field("mainGuids") String mainGuids);

    /**
     * 恢复稿件（从回收站）
     *
     * @param mainGuids 稿件guid
     */
    @FormUrlEncoded
    @POST("RecycleController/restoreManuscript") Call<BaseResultInfo> restoreManuscript(@Field("mainGuids") String mainGuids);


    /**
     * 加锁 或者 解锁稿件
     *
     * @param mainGuid 稿件guid
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/lockOrUnlockManuscript") Call<BaseResultInfo> lockOrUnlockManuscript(@Field("mainGuid") String mainGuid,
                                                                                         @Field("privilegeIds") String privilegeIds,
                                                                                         @Field("lockOrUnlock") boolean lockOrUnlock);

    /**
     * 加锁 或者 解锁稿件
     *
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/lockOrUnlockManuscript") Call<BaseResultInfo> lockOrUnlockManuscript(@Field("mainGuid") String mainGuid,
                                                                                                         @Field("privilegeIds") boolean privilegeIds,
                                                                                                         @Field("lockOrUnlock") boolean lockOrUnlock);

    /**
     * 清空稿件回收站
     */
    @FormUrlEncoded
    @POST("RecycleController/clearManuscriptRecycle") Call<BaseResultInfo> clearManuscriptRecycle(@Field("mainType") int mainType);

    /**
     * 获取评论列表
     */
    @FormUrlEncoded
    @POST("CommentController/getCommentByPage") Call<CommentInfo> getCommentByPage(@Field("currentPage") int currentpage,
                                                                                   @Field("pageSize") int pageSize,
                                                                                   @Field("mainGuid") String mainGuid);

    /**
     * 获取电视通稿详情
     *
     * @param mainGuid 稿件guid
     */
    @FormUrlEncoded
    @POST("ReleaseController/getReleaseManuscriptByGuid") Call<TonggaoDetailInfo> getReleaseManuscriptByGuid(@Field("mainGuid") String mainGuid);

    /**
     * 获取频道列表(发布到系统终端)
     */
    @GET("CreDistributeController/getChannels") Call<ChannelsInfo> getChannels(@Query("channelType") String channelType);

    /**
     * 获取频道子栏目(发布到系统终端)
     *
     * @param channelId 频道id
     * @param columnId  栏目id
     */
    @GET("CreDistributeController/column/{channelId}/{columnId}") Call<ChannelSubColumnInfo> channelSubColumn(@Path("channelId") int channelId,
                                                                                                               @Path("columnId") String columnId);

    /**
     * 常规发稿(发稿给互动平台)
     *
     * @param map 互动平台参数
     */
    @FormUrlEncoded
    @POST("ReleaseController/submitManuscript") Call<BaseResultInfo> submitManuscript(@FieldMap Map<String, Object> map);

    /**
     * 常规发稿(保存电视稿稿)
     *
     * @param manuscriptEntity 参数
     */
    @POST("ReleaseController/saveReleaseManuscript") Call<TonggaoSaveInfo> saveReleaseManuscript(@Body TonggaoSaveReq manuscriptEntity);

    /**
     * 补录发稿(发稿给互动平台)
     *
     * @param map 互动平台参数
     */
    @FormUrlEncoded
    @POST("ReleaseController/auditManuscript") Call<BaseResultInfo> auditManuscript(@FieldMap Map<String, Object> map);

    /**
     * 获取文件夹列表
     */
    @FormUrlEncoded
    @POST("UserInfoController/getCreFolder") Call<TonggaoFolderInfo> getCreFolder(@FieldMap Map<String, Object> map);

    /**
     * 获取发稿目标系统
     * CreTargetController.getCreTargetSystemArr
     */
    @FormUrlEncoded
    @POST("CreTargetController/getCreTargetSystemArr") Call<CreTargetSystemArrInfo> getCreTargetSystemArr(@Field("columnIds") String columnIds,
                                                                                                 @Field("mainGuids") String mainGuid,
                                                                                                 @Field("creTargetType") String creTargetType);

    /**
     * 获取发稿对象创建人
     * UserInfoController.getCreUserListByPage
     */
    @FormUrlEncoded
    @POST("UserInfoController/getCreUserListByPage") Call<TonggaoCreuserInfo> getCreUserListByPage(@FieldMap Map<String, Object> map);

    /**
     * 获取发稿目标系统可发稿列表
     *
     * @param mainGuids 稿件
     * @param columnIds 栏目
     */
    @FormUrlEncoded
    @POST("ReleaseController/getReleaseTargetSystemArr") Call<TonggaoTargetSystemInfo> getReleaseTargetSystemArr(@Field("mainGuids") String mainGuids,
                                                                                                                   @Field("columnIds") String columnIds);

    /**
     * 电视二次版登录
     *
     * @param cloudType 是否在云端
     * @param key       根据项目获取的不同的key
     * @param orgCode   当前电视类型
     */
    @FormUrlEncoded
    @POST("UserInfoController/loginBycas") Call<TonggaoLoginBycasInfo> loginBycas(@Field("cloudType") boolean cloudType,
                                                                                  @Field("key") String key,
                                                                                  @Field("orgCode") String orgCode);

    /**
     * 盯稿/创作人员列表
     */
    @FormUrlEncoded
    @POST("UserInfoController/getCensorPersonList") Call<TonggaoCensorPersonInfo> getCensorPersonList(@Field("mainGuid") String mainGuid,
                                                                                                      @Field("columnId") String columnId);

    /**
     * 盯稿/派单给其他人
     * 盯稿/打回写稿中
     */
    @FormUrlEncoded
    @POST("CensorController/backCensorTask") Call<BaseResultInfo> backCensorTask(@Field("mainGuid") String mainGuid,
                                                                                 @Field("mainType") String mainType);

    /**
     * 清稿/添加到清稿
     */
    @FormUrlEncoded
    @POST("LvController/addDocCorrectTask") Call<BaseResultInfo<String>> addDocCorrectTask(@Field("text") String text, @Field("serverCode") String serverCode,
                                                                                           @Field("mainGuid") String mainGuid);

    /**
     * 盯稿/获取审稿意见详情
     * CensorController.getCensorDetailOpition
     */
    @FormUrlEncoded
    @POST("CensorController/getCensorDetailOpition") Call<CensorDetailOpitionInfo> getCensorDetailOpition(@Field("taskGuid") String taskGuid);

    /**
     * 审核/判断是否可以审核稿件
     */
    @FormUrlEncoded
    @POST("CensorController/isCanAuditTask") Call<BaseResultInfo> isCanAuditTask(@Field("taskGuid") String taskGuid);


    /**
     * 通稿稿件版本对比
     */
    @POST("ManuscriptMarkController/compareMark")
    @FormUrlEncoded()
    Call<BaseResultInfo<Object>> compareMark(@Field("markGuids") String markGuids, @Field("markColors") String markColors, @Field("markVersions") String markVersions);


    /**
     * 通稿稿件版本列表
     */
    @POST("ManuscriptMarkController/getManuscriptMarkList")
    @FormUrlEncoded()
    Call<VersionManagermentListInfo> getManuscriptMarkList(@Field("mainGuid") String mainGuid);


    /**
     * 回滚到指定稿件版本
     */
    @FormUrlEncoded
    @POST("ManuscriptMarkController/rollbackMark") Call<BaseResultInfo<String>> rollbackMark(@Field("markGuid") String markGuid);

    /*定时/即时*/
    @FormUrlEncoded
    @POST("NewTargetController/getManuscriptNewTargetByPage") Call<TonggaoNewTargetInfo> getManuscriptNewTargetByPage(@Field("mainGuid") String mainGuid,
                                                                                                                      @Field("mbtStatus") int mbtStatus);

    /*定时或即时任务组发布*/
    @POST("ManuscriptNewTargetController/batchDistributeToPlatform")
    Call<BaseResultInfo> batchDistributeToPlatform(@Body BatchDistributeToPlatformReq req);

    /*定时或即时批量*/
    @FormUrlEncoded
    @POST("ManuscriptNewTargetController/batchDistribute") Call<BaseResultInfo> batchDistribute(@FieldMap Map<String, Object> map);

    /**
     * Posts only mainGuid as a form field. If mainGuid is null Retrofit drops the field entirely,
     * so the server receives an empty form rather than an empty value. The reply uses the raw
     * BaseResultInfo type, so its payload carries no type argument and any use of it is an
     * unchecked cast.
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/revokeManuscriptMain") Call<BaseResultInfo> revokeManuscriptMain(@Field("mainGuid") String mainGuid);
    /**
     * Same single-field form shape as the revoke call but a separate endpoint; nothing in this
     * interface orders the two calls, so the caller decides the sequence. Each returned Call can
     * be executed once; sending it again needs clone().
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/isRevokeManuscript") Call<BaseResultInfo> isRevokeManuscript(@Field("mainGuid") String mainGuid);

    /**
     * Sends mainGuid, sessionId and sendTo as three form fields in declaration order. Each is a
     * String, so the caller supplies any formatting; a null argument omits just that field and the
     * other two are still sent.
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/unlockAndGrap") Call<BaseResultInfo> unlockAndGrap(@Field("mainGuid") String mainGuid,
                                                                                       @Field("sessionId") String sessionId,
                                                                                       @Field("sendTo") String sendTo);

    /**
     * Here targetMainType is a String, whereas clearManuscriptRecycle sends mainType as an int;
     * form encoding turns both into text, so for the same number, say 2, the server sees the
     * identical field value "2".
     */
    @FormUrlEncoded
    @POST("ReleaseController/copyManuscriptBatch") Call<BaseResultInfo> copyManuscriptBatch(@Field("mainGuid") String mainGuid,
                                                                                            @Field("targetMainType") String targetMainType);

    /**
     * Posts mainGuid and decodes the reply into TonggaoCensorStrategyInfo instead of
     * BaseResultInfo, so the converter must be able to map the response body onto that class; a
     * body it cannot map surfaces as a failure in the Call's callback.
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/censorStrategyExist") Call<TonggaoCensorStrategyInfo> censorStrategyExist(@Field("mainGuid") String mainGuid);

    /**
     * Every map entry becomes one form field, its value turned into text by the converter's string
     * conversion, which is toString by default. A null key or null value makes Retrofit throw
     * IllegalArgumentException while building the request, so empty entries have to be left out
     * rather than set to null; an empty map still sends an empty form.
     */
    @FormUrlEncoded
    @POST("CommentController/putOrPostComment") Call<BaseResultInfo> putOrPostComment(@FieldMap Map<String, Object> param);

    @POST("NewTargetController/operatorNewTargetTimer")
    Call<BaseResultInfo> operatorNewTargetTimer(@Body List<OperatorNewTargetTimerReq> param);


    /**
     * Annotation order does not matter to Retrofit, so this split-line form behaves like the
     * single-line ones above: a form POST carrying the single parameterCode field, with the reply
     * decoded into GetParamInfo.
     */
    @FormUrlEncoded
    @POST("ParameterController/getParameter")
    Call<GetParamInfo> getParameter(@Field("parameterCode") String parameterCode);
}
