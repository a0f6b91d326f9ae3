/*
 * Declares the HTTP endpoints for microblog and general manuscripts as a Retrofit service. Each
 * method maps to one relative path, resolved against the base URL of the Retrofit instance that
 * creates it, and returns a Call that sends nothing until execute() or enqueue() runs. Most are
 * form-encoded POSTs built from @Field or @FieldMap values. saveMbManuscript,
 * batchDistributeToPlatform and operatorNewTargetTimer instead post a @Body through Retrofit's
 * registered converter, and getChannels is the only GET. Similar names often hit different
 * controllers: getMbManuscriptByPage goes to MbManuscriptController and getManuscriptByPage to
 * ManuscriptMainController, though both are parsed as WeiboListInfo.
 */
package com.dy.vertiness.weibogao.http;

import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.tonggao.main.info.GetParamInfo;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;
import com.dy.vertiness.tonggao.ui.comment.info.CommentInfo;
import com.dy.vertiness.tonggao.ui.modify.info.BatchDistributeToPlatformReq;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.modify.info.CreTargetSystemArrInfo;
import com.dy.vertiness.tonggao.ui.modify.info.OperatorNewTargetTimerReq;
import com.dy.vertiness.weibogao.mian.info.WeiboListInfo;
import com.dy.vertiness.weibogao.mian.info.WeiboLoginBycasInfo;
import com.dy.vertiness.weibogao.ui.censorperson.info.WeiboCensorPersonInfo;
import com.dy.vertiness.weibogao.ui.folder.info.WeiboFolderInfo;
import com.dy.vertiness.weibogao.ui.modify.info.WeiboCensorStrategyInfo;
import com.dy.vertiness.weibogao.ui.modify.info.WeiboDetailInfo;
import com.dy.vertiness.weibogao.ui.modify.info.WeiboNewTargetInfo;
import com.dy.vertiness.weibogao.ui.modify.info.WeiboSaveInfo;
import com.dy.vertiness.weibogao.ui.modify.info.WeiboSaveReq;
import com.dy.vertiness.weibogao.ui.modify.info.WeiboTargetSystemInfo;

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

public interface WeiboApiInterf {

    /**
     * 微博登录接口
     * @param cloudType
     * @param key
     * @param orgCode
     * @return
     */
    @FormUrlEncoded
    @POST("UserInfoController/loginBycas")
    Call<WeiboLoginBycasInfo> loginBycas(@Field("cloudType") boolean cloudType,@Field("key") String key,@Field("orgCode") String orgCode);

    /**
     * 获取稿件列表数据
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("MbManuscriptController/getManuscriptByPage")
    Call<WeiboListInfo> getMbManuscriptByPage(@FieldMap Map<String,Object>options);

    /**
     * 获取配置信息
     * @param parameterCode
     * @return
     */
    @FormUrlEncoded
    @POST("ParameterController/getParameter")
    Call<GetParamInfo> getParameter(@Field("parameterCode") String parameterCode);

    /**
     * 获取微博稿件详情
     * @param mainGuid
     * @return
     */
    @FormUrlEncoded
    @POST("MbManuscriptController/getMbManuscriptByGuid")
    Call<WeiboDetailInfo> getMbManuscriptByGuid(@Field("mainGuid") String mainGuid);

    /**
     * 检查审稿任务
     * @param taskGuid
     * @return
     */
    @FormUrlEncoded
    @POST("CensorController/isCanAuditTask")
    Call<BaseResultInfo>isCanAuditTask(@Field("taskGuid") String taskGuid);

    /**
     * 检查稿件任务
     * @param mainGuid
     * @return
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/isRevokeManuscript")
    Call<BaseResultInfo>isRevokeManuscript(@Field("mainGuid") String mainGuid);

    /**
     * 获取审校人数据
     * @param mainGuid
     * @param columnId
     * @return
     */
    @FormUrlEncoded
    @POST("UserInfoController/getCensorPersonList")
    Call<WeiboCensorPersonInfo> getCensorPersonList(@Field("mainGuid") String mainGuid,@Field("columnId") String columnId);


    /**
     * 锁定/解锁
     * @param mainGuid
     * @param privilegeIds
     * @param lockOrUnlock
     * @return
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/lockOrUnlockManuscript")
    Call<BaseResultInfo> lockOrUnlockManuscript(@Field("mainGuid") String mainGuid, @Field("privilegeIds") String privilegeIds, @Field("lockOrUnlock") boolean lockOrUnlock);

    /**
     * 全部解锁
     * @param mainGuid
     * @param privilegeIds
     * @param lockOrUnlock
     * @return
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/lockOrUnlockManuscript")
    Call<BaseResultInfo> lockOrUnlockManuscript(@Field("mainGuid") String mainGuid, @Field("privilegeIds") boolean privilegeIds, @Field("lockOrUnlock") boolean lockOrUnlock);

    /**
     * 保存稿件
     * @param info
     * @return
     */
    @POST("MbManuscriptController/saveMbManuscript")
    Call<WeiboSaveInfo>saveMbManuscript(@Body WeiboSaveReq info);

    /**
     * 获取推送信息
     * @param mainGuid
     * @param mbtStatus
     * @return
     */
    @FormUrlEncoded
    @POST("NewTargetController/getManuscriptNewTargetByPage")
    Call<WeiboNewTargetInfo> getManuscriptNewTargetByPage(@Field("mainGuid") String mainGuid,@Field("mbtStatus") int mbtStatus);

    /**
     * 取消推送
     * @param mainGuid
     * @return
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/revokeManuscriptMain")
    Call<BaseResultInfo>revokeManuscriptMain(@Field("mainGuid") String mainGuid);

    /**
     * 获取文件夹信息
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("UserInfoController/getCreFolder")
    Call<WeiboFolderInfo> getCreFolder(@FieldMap Map<String,Object>options);

    /**
     * 微博审稿任务列表
     *
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("MbManuscriptController/getCensorTaskManuscriptByPage")
    public Call<WeiboListInfo> getMbCensorTaskManuscriptByPage(@FieldMap Map<String, Object> options);

    /**
     * 我的审稿
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/getCensorTaskManuscriptByPage")
    Call<WeiboListInfo> getCensorTaskManuscriptByPage(@FieldMap Map<String,Object>options);

    /**
     * 稿件审核
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("MbManuscriptController/auditManuscript")
    Call<BaseResultInfo> auditManuscript(@FieldMap Map<String,Object>options);

    /**
     * 修改视频显示的链接
     * @param url
     * @return
     */
    @FormUrlEncoded
    @POST("MbManuscriptController/changeVideoUrl")
    Call<BaseResultInfo> changeVideoUrl(@Field("url") String url);

    /**
     * 解锁并抓取
     * @param mainGuid
     * @param sessionId
     * @param sendTo
     * @return
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/unlockAndGrap")
    Call<BaseResultInfo> unlockAndGrap(@Field("mainGuid") String mainGuid, @Field("sessionId") String sessionId, @Field("sendTo") String sendTo);

    /**
     * 获取审稿意见详情
     * @param taskGuid
     * @return
     */
    @FormUrlEncoded
    @POST("CensorController/getCensorDetailOpition")
    Call<CensorDetailOpitionInfo> getCensorDetailOpition(@Field("taskGuid") String taskGuid);

    /**
     * 撤回审稿任务
     * @param mainGuid
     * @param mainType
     * @return
     */
    @FormUrlEncoded
    @POST("CensorController/backCensorTask")
    Call<BaseResultInfo> backCensorTask(@Field("mainGuid") String mainGuid, @Field("mainType") String mainType);

    /**
     * 稿件送审请求项
     * @param mainGuid
     * @return
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/censorStrategyExist")
    Call<WeiboCensorStrategyInfo> censorStrategyExist(@Field("mainGuid") String mainGuid);

    /**
     * 稿件提交
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("MbManuscriptController/submitManuscript")
    Call<BaseResultInfo> submitManuscript(@FieldMap Map<String,Object>options);

    /**
     * 回收站微博稿件
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("MbManuscriptController/getRecycleManuscriptByPage")
    Call<WeiboListInfo> getMbRecycleManuscriptByPage(@FieldMap Map<String,Object>options);

    /**
     * 回收站新闻稿件列表
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/getRecycleManuscriptByPage")
    Call<WeiboListInfo> getRecycleManuscriptByPage(@FieldMap Map<String,Object>options);

    /**
     * 恢复回收站稿件
     * @param mainGuids
     * @return
     */
    @FormUrlEncoded
    @POST("MbRecycleController/restoreMbManuscript")
    Call<BaseResultInfo> restoreManuscript(@Field("mainGuids") String mainGuids);

    /**
     * 清空回收站稿件
     * @param mainTypes
     * @return
     */
    @FormUrlEncoded
    @POST("MbRecycleController/clearMbManuscriptRecycle")
    Call<BaseResultInfo> clearManuscriptRecycle(@Field("mainType") int mainTypes);

    /**
     * 永久删除回收站稿件
     * @param mainGuids
     * @return
     */
    @FormUrlEncoded
    @POST("MbRecycleController/deleteMbManuscriptReal")
    Call<BaseResultInfo> deleteManuscriptReal(@Field("mainGuids") String mainGuids);


    /**
     * 稿件列表
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/getManuscriptByPage")
    Call<WeiboListInfo> getManuscriptByPage(@FieldMap Map<String,Object>options);

    /**
     * 稿件获取工作平台路由
     * @param mainGuids
     * @param columnIds
     * @return
     */
    @FormUrlEncoded
    @POST("MbManuscriptController/getMbTargetSystemArr")
    Call<WeiboTargetSystemInfo> getMbManuscriptTargetSystemArr(@Field("mainGuids") String mainGuids,@Field("columnIds")String columnIds);

    /**
     * 批量分发
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("ManuscriptNewTargetController/batchDistribute")
    Call<BaseResultInfo> batchDistribute(@FieldMap Map<String,Object>options);

    /**
     * 获取栏目系统数据
     * @param columnIds
     * @param mainGuids
     * @param creTargetType
     * @return
     */
    @FormUrlEncoded
    @POST("CreTargetController/getCreTargetSystemArr")
    Call<CreTargetSystemArrInfo> getCreTargetSystemArr(@Field("columnIds") String columnIds, @Field("mainGuids") String mainGuids, @Field("creTargetType") String creTargetType);

    /**
     * 获取评论信息
     * @param currentPage
     * @param pageSize
     * @param mainGuid
     * @return
     */
    @FormUrlEncoded
    @POST("CommentController/getCommentByPage")
    Call<CommentInfo> getCommentByPage(@Field("currentPage") int currentPage, @Field("pageSize") int pageSize, @Field("mainGuid") String mainGuid);

    /**
     * 评论接口
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("CommentController/putOrPostComment")
    Call<BaseResultInfo> putOrPostComment(@FieldMap Map<String,Object>options);

    /**
     * 单微博分发接口
     * @param mainGuid
     * @param targetMainType
     * @return
     */
    @FormUrlEncoded
    @POST("MbManuscriptController/copyMicroblogToMicroblogBatch")
    Call<BaseResultInfo> copyManuscriptBatch(@Field("mainGuid") String mainGuid,@Field("targetMainType") String targetMainType);

    /**
     * 获取渠道列表
     * @param channelType
     * @return
     */
    @GET("CreDistributeController/getChannels")
    Call<ChannelsInfo> getChannels(@Query("channelType")String channelType);

    /**
     * 稿件删除
     * @param mainGuid
     * @return
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/deleteManuscript")
    Call<BaseResultInfo>deleteManuscript(@Field("mainGuid")String mainGuid);

    /**
     * 批量自动推送
     * @param req
     * @return
     */
    @POST("ManuscriptNewTargetController/batchDistributeToPlatform")
    Call<BaseResultInfo>batchDistributeToPlatform(@Body BatchDistributeToPlatformReq req);
    /**
     * 修改定时
     * @param list
     * @return
     */
    @POST("NewTargetController/operatorNewTargetTimer")
    Call<BaseResultInfo>operatorNewTargetTimer(@Body List<OperatorNewTargetTimerReq> list);

    //发起调用
    @FormUrlEncoded
    @POST("LvController/addDocCorrectTask")
    Call<BaseResultInfo<String>> addDocCorrectTask(@Field("text") String text, @Field("serverCode") String serverCode, @Field("mainGuid") String mainGuid);
    //查询结果
    @FormUrlEncoded
    @POST("LvController/getManuscriptDocCorrectResult")
    Call<BaseResultInfo<String>> getManuscriptDocCorrectResult(@Field("taskId") String taskId);
}
