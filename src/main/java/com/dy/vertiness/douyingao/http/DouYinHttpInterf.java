/*
 * Declares the Retrofit service used for the manuscript workflow: task audit checks, manuscript
 * details, paging lists, recycle-bin actions, lock and revoke, internal-review submission and
 * login. Retrofit builds an implementation at runtime and turns each method into an HTTP request
 * against the base URL of the Retrofit instance that creates it. Each method returns an unexecuted
 * Call, so nothing is sent until the caller runs execute or enqueue, and a Call instance can run
 * only once. The interface keeps no state, so ordering between requests is left to callers.
 */
package com.dy.vertiness.douyingao.http;

import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.douyingao.mian.info.DouYinManuscriptByPageInfo;
import com.dy.vertiness.douyingao.mian.info.DouyinLoginBycasInfo;
import com.dy.vertiness.douyingao.ui.censorperson.info.DouyinCensorPersonInfo;
import com.dy.vertiness.douyingao.ui.detail.info.DouyinCensorStrategyInfo;
import com.dy.vertiness.douyingao.ui.detail.info.DouyinManuscrpitDetailInfo;
import com.dy.vertiness.douyingao.ui.detail.info.DouyinNewTargetInfo;
import com.dy.vertiness.douyingao.ui.detail.info.DouyinSaveInfo;
import com.dy.vertiness.douyingao.ui.detail.info.DouyinSaveReq;
import com.dy.vertiness.douyingao.ui.detail.info.DouyinTargetSystemInfo;
import com.dy.vertiness.douyingao.ui.folder.info.DouyinFolderInfo;
import com.dy.vertiness.tonggao.main.info.GetParamInfo;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;
import com.dy.vertiness.tonggao.ui.modify.info.BatchDistributeToPlatformReq;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.modify.info.CreTargetSystemArrInfo;
import com.dy.vertiness.tonggao.ui.modify.info.OperatorNewTargetTimerReq;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Form methods marked FormUrlEncoded send each Field as a name=value pair in the request body.
 * Retrofit skips a Field whose value is null, but a FieldMap holding a null key or value makes
 * Retrofit throw IllegalArgumentException when the request is built. The FieldMap methods
 * therefore need their maps filled with non-null entries, such as paging and filter values.
 */
public interface DouYinHttpInterf {

    /**
     * Posts only taskGuid. The answer comes back as the shared BaseResultInfo shape, so the caller
     * reads the outcome from that generic result and not from a dedicated type.
     */
    @FormUrlEncoded
    @POST("CensorController/isCanAuditTask")
    Call<BaseResultInfo> isCanAuditTask(@Field("taskGuid") String taskGuid);

    /**
     * Sends the same taskGuid field as isCanAuditTask, but the reply is parsed into
     * CensorDetailOpitionInfo rather than the generic result.
     */
    @FormUrlEncoded
    @POST("CensorController/getCensorDetailOpition")
    Call<CensorDetailOpitionInfo> getCensorDetailOpition(@Field("taskGuid") String taskGuid);

    /**
     * This is the only GET here, so channelType goes into the URL query string (for example
     * ?channelType=1). A null channelType drops the parameter from the URL.
     */
    @GET("CreDistributeController/getChannels")
    Call<ChannelsInfo> getChannels(@Query("channelType") String channelType);

    /**
     * Sends two form fields, mainGuid and targetMainType. Both are strings, so any numeric type
     * code must be converted to text by the caller.
     */
    @FormUrlEncoded
    @POST("MbManuscriptController/copyMicroblogToMicroblogBatch")
    Call<BaseResultInfo> copyMicroblogToMicroblogBatch(@Field("mainGuid") String mainGuid,@Field("targetMainType")String targetMainType);

    /**
     * 获取参数配置
     * @param parameterCode 参数编码
     */
    @FormUrlEncoded
    @POST("ParameterController/getParameter")
    Call<GetParamInfo> getParameter(@Field("parameterCode") String parameterCode);

    /**
     * Takes one manuscript id in mainGuid and parses the reply into DouyinCensorStrategyInfo.
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/censorStrategyExist")
    Call<DouyinCensorStrategyInfo> censorStrategyExist(@Field("mainGuid") String mainGuid);

    /**
     * 获取微博稿件详情
     */
    @FormUrlEncoded
    @POST("MbManuscriptController/getMbManuscriptByGuid")
    Call<DouyinManuscrpitDetailInfo> getMbManuscriptByGuid(@Field("mainGuid") String mainGuid);
    /**
     * 获取二次稿件列表
     *
     * @param mbtStatus 稿件状态
     */
    @FormUrlEncoded
    @POST("NewTargetController/getManuscriptNewTargetByPage")
    Call<DouyinNewTargetInfo> getManuscriptNewTargetByPage(@Field("mainGuid") String mainGuid, @Field("mbtStatus") int mbtStatus);
    /**
     * 获取栏目list
     * @param mainGuids 稿件编号
     * @param columnIds 栏目编号
     */
    @FormUrlEncoded
    @POST("MbManuscriptController/getMbTargetSystemArr")
    Call<DouyinTargetSystemInfo> getMbTargetSystemArr(@Field("mainGuids") String mainGuids, @Field("columnIds") String columnIds );
    /**
     * 获取栏目list
     * @param columnIds 栏目编号
     * @param mainGuids 稿件编号
     */
    @FormUrlEncoded
    @POST("CreTargetController/getCreTargetSystemArr")
    Call<CreTargetSystemArrInfo> getCreTargetSystemArr(@Field("columnIds") String columnIds, @Field("mainGuids") String mainGuids, @Field("creTargetType") String creTargetType );


    /**
     * 二次编辑稿件保存
     */
    @POST("MbManuscriptController/saveMbManuscript")
    Call<DouyinSaveInfo> saveMbManuscript(@Body DouyinSaveReq douyinSaveReq);

    /**
     * 获取拖拽排序目标
     */
    @POST("NewTargetController/operatorNewTargetTimer")
    Call<BaseResultInfo> operatorNewTargetTimer(@Body List<OperatorNewTargetTimerReq> operatorNewTargetTimerReq);

    /**
     * 获取文件夹
     */
    @FormUrlEncoded
    @POST("UserInfoController/getCreFolder")
    Call<DouyinFolderInfo> getCreFolder(@FieldMap Map<String, Object> map);

    /**
     * 分页------获取经典稿件列表
     */
    @FormUrlEncoded
    @POST("MbManuscriptController/getManuscriptByPage")
    Call<DouYinManuscriptByPageInfo> getManuscriptByPage(@FieldMap Map<String, Object> map);

    /**
     * 微博多平台发布
     */
    @FormUrlEncoded
    @POST("MbManuscriptController/submitManuscript")
    Call<BaseResultInfo> submit(@FieldMap Map<String, Object> map);

    /**
     * 删除稿件
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/deleteManuscript")
    Call<BaseResultInfo> deleteManuscript(@Field("mainGuid") String mainGuid);

    /**
     * 报送撤回
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/isRevokeManuscript")
    Call<BaseResultInfo> isRevokeManuscript(@Field("mainGuid") String mainGuid);

    /**
     * Uses the same single mainGuid field as isRevokeManuscript above but calls a different
     * endpoint, revokeManuscriptMain, and returns the generic result.
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/revokeManuscriptMain")
    Call<BaseResultInfo> revokeManuscriptMain(@Field("mainGuid") String mainGuid);

    /**
     * There is no FormUrlEncoded here, so the whole request object is serialized as the body by
     * the converter factory registered on the Retrofit instance. The endpoint path sits under
     * ManuscriptNewTargetController, not the NewTargetController prefix used elsewhere in this
     * interface.
     */
    @POST("ManuscriptNewTargetController/batchDistributeToPlatform")
    Call<BaseResultInfo> batchDistributeToPlatform(@Body BatchDistributeToPlatformReq batchDistributeToPlatformReq);

    /**
     * 分页------获取回收站稿件列表
     */
    @FormUrlEncoded
    @POST("MbManuscriptController/getRecycleManuscriptByPage")
    Call<DouYinManuscriptByPageInfo> getRecycleManuscriptByPage(@FieldMap Map<String, Object> map);

    /**
     * 清空回收站稿件
     */
    @FormUrlEncoded
    @POST("MbRecycleController/clearMbManuscriptRecycle")
    Call<BaseResultInfo> clearMbManuscriptRecycle(@Field("mainType") int mainType);

    /**
     * 回收站稿件还原
     */
    @FormUrlEncoded
    @POST("MbRecycleController/restoreMbManuscript")
    Call<BaseResultInfo> restoreMbManuscript(@Field("mainGuids") String mainGuids);

    /**
     * 回收站稿件彻底删除
     */
    @FormUrlEncoded
    @POST("MbRecycleController/deleteMbManuscriptReal")
    Call<BaseResultInfo> deleteMbManuscriptReal(@Field("mainGuids") String mainGuids);

    /**
     * Two overloads post to the same lockOrUnlockManuscript endpoint. The compiler picks one from
     * the static type of the second argument. This version sends privilegeIds as the given string,
     * and lockOrUnlock is sent as the text true or false.
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/lockOrUnlockManuscript")
    Call<BaseResultInfo> lockOrUnlockManuscript(@Field("mainGuid") String mainGuid, @Field("privilegeIds") String privilegeIds, @Field("lockOrUnlock") boolean lockOrUnlock);
    /**
     * This overload sends privilegeIds as the text true or false instead of a list of ids. Passing
     * a String literal as the second argument selects the overload above, so changing an
     * argument's type silently changes which form value the server receives.
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/lockOrUnlockManuscript")
    Call<BaseResultInfo> lockOrUnlockManuscript(@Field("mainGuid") String mainGuid, @Field("privilegeIds") boolean privilegeIds, @Field("lockOrUnlock") boolean lockOrUnlock);

    /**
     * 报送成功解锁并根据流程编码获取下一组人员
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/unlockAndGrap")
    Call<BaseResultInfo> unlockAndGrap(@Field("mainGuid") String mainGuid, @Field("sessionId") String sessionId, @Field("sendTo") String sendTo);

    /**
     * 获取内审稿件列表
     */
    @FormUrlEncoded
    @POST("MbManuscriptController/getCensorTaskManuscriptByPage")
    Call<DouYinManuscriptByPageInfo> getCensorTaskManuscriptByPage(@FieldMap Map<String, Object> map);

    /**
     * 获取内审人员
     */
    @FormUrlEncoded
    @POST("UserInfoController/getCensorPersonList")
    Call<DouyinCensorPersonInfo> getCensorPersonList(@Field("mainGuid") String mainGuid, @Field("columnId") String columnId);

    /**
     * 审核通过
     */
    @FormUrlEncoded
    @POST("MbManuscriptController/auditManuscript")
    Call<BaseResultInfo> auditManuscript(@FieldMap Map<String, Object> map);

    /**
     * 退回内审任务
     */
    @FormUrlEncoded
    @POST("CensorController/backCensorTask")
    Call<BaseResultInfo> backCensorTask(@Field("mainGuid") String mainGuid, @Field("mainType") String mainType);

    /**
     * 登录授权
     */
    @FormUrlEncoded
    @POST("UserInfoController/loginBycas")
    Call<DouyinLoginBycasInfo> loginBycas(@Field("cloudType") boolean cloudType, @Field("key") String key, @Field("orgCode") String orgCode);

}
