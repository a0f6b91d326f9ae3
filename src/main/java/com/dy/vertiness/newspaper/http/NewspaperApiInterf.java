/*
 * Declares, as a Retrofit service interface, the HTTP calls the newspaper module makes to its
 * manuscript back end. These cover the loginBycas login, paged lists of manuscripts, review tasks
 * and the recycle bin, and manuscript detail, save and submit. They also cover copy, delete and
 * restore, distribution to channels and platforms, comments, locking, proofreading, and review
 * approval or rollback. Retrofit builds the implementation from these annotations, and each method
 * only returns a Call that does nothing until the caller runs execute() or enqueue(). Paths are
 * relative and resolve against the base URL given when the Retrofit instance is built.
 */
package com.dy.vertiness.newspaper.http;

import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.newspaper.main.info.NewspaperListInfo;
import com.dy.vertiness.newspaper.main.info.NewspaperLoginBycasInfo;
import com.dy.vertiness.newspaper.ui.censorperson.info.NewspaperCensorPersonInfo;
import com.dy.vertiness.newspaper.ui.creuser.info.NewspaperCreuserInfo;
import com.dy.vertiness.newspaper.ui.folder.info.NewspaperFolderInfo;
import com.dy.vertiness.newspaper.ui.modify.info.NewspaperCensorStrategyInfo;
import com.dy.vertiness.newspaper.ui.modify.info.NewspaperDetailInfo;
import com.dy.vertiness.newspaper.ui.modify.info.NewspaperNewTargetInfo;
import com.dy.vertiness.newspaper.ui.modify.info.NewspaperSaveInfo;
import com.dy.vertiness.newspaper.ui.modify.info.NewspaperSaveReq;
import com.dy.vertiness.newspaper.ui.modify.info.NewspaperTargetSystemInfo;
import com.dy.vertiness.tonggao.main.info.GetParamInfo;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;
import com.dy.vertiness.tonggao.ui.comment.info.CommentInfo;
import com.dy.vertiness.tonggao.ui.modify.info.BatchDistributeToPlatformReq;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NewspaperApiInterf {

    @FormUrlEncoded
    @POST("UserInfoController/loginBycas")
    Call<NewspaperLoginBycasInfo>loginBycas(@Field("cloudType") boolean cloudType, @Field("key") String key,
                                            @Field("orgCode") String orgCode);

    //获取稿件列表
    @FormUrlEncoded
    @POST("ManuscriptMainController/getManuscriptByPage")
    Call<NewspaperListInfo> getManuscriptByPage(@FieldMap Map<String,Object> map);

    //获取稿件详情
    @FormUrlEncoded
    @POST("ReleaseController/getReleaseManuscriptByGuid")
    Call<NewspaperDetailInfo> getReleaseManuscriptByGuid(@Field("mainGuid") String mainGuid);

    //保存稿件

    @POST("ReleaseController/saveReleaseManuscript")
    Call<NewspaperSaveInfo> saveReleaseManuscript(@Body NewspaperSaveReq reqInfo);

    //提交稿件
    @FormUrlEncoded
    @POST("ReleaseController/submitManuscript")
    Call<BaseResultInfo> submitManuscript(@FieldMap Map<String,Object> map);

    //稿件创建人列表
    @FormUrlEncoded
    @POST("UserInfoController/getCreUserListByPage")
    Call<NewspaperCreuserInfo> getCreUserListByPage(@FieldMap Map<String,Object> map);

    //文件夹列表
    @FormUrlEncoded
    @POST("UserInfoController/getCreFolder")
    Call<NewspaperFolderInfo> getCreFolder(@FieldMap Map<String,Object> map);

    //批量复制稿件
    @FormUrlEncoded
    @POST("ReleaseController/copyManuscriptBatch")
    Call<BaseResultInfo>copyManuscriptBatch(@Field("mainGuid") String mainGuid, @Field("targetMainType") String targetMainType);

    //删除稿件
    @FormUrlEncoded
    @POST("ManuscriptMainController/deleteManuscript")
    Call<BaseResultInfo>deleteManuscript(@Field("mainGuid") String mainGuid);

    //批量投放
    @FormUrlEncoded
    @POST("ManuscriptNewTargetController/batchDistribute")
    Call<BaseResultInfo> batchDistribute(@FieldMap Map<String,Object> map);

    //获取渠道
    @GET("CreDistributeController/getChannels")
    Call<ChannelsInfo> getChannels(@Query("channelType") String channelType);

    //获取评论列表
    @FormUrlEncoded
    @POST("CommentController/getCommentByPage")
    Call<CommentInfo>getCommentByPage(@Field("currentPage") int currentPage,@Field("pageSize") int pageSize,
                                      @Field("mainGuid") String mainGuid);

    //锁定/解锁
    @FormUrlEncoded
    @POST("ManuscriptMainController/lockOrUnlockManuscript")
    Call<BaseResultInfo>lockOrUnlockManuscript(@Field("mainGuid") String mainGuid, @Field("privilegeIds") String privilegeIds, @Field("lockOrUnlock") boolean lockOrUnlock);

    //锁定/解锁
    @FormUrlEncoded
    @POST("ManuscriptMainController/lockOrUnlockManuscript")
    Call<BaseResultInfo>lockOrUnlockManuscript(@Field("mainGuid") String mainGuid, @Field("privilegeIds") boolean privilegeIds, @Field("lockOrUnlock") boolean lockOrUnlock);

    //提交评论
    @FormUrlEncoded
    @POST("CommentController/putOrPostComment")
    Call<BaseResultInfo>putOrPostComment(@FieldMap Map<String,Object> map);

    //稿件分发情况
    @FormUrlEncoded
    @POST("NewTargetController/getManuscriptNewTargetByPage")
    Call<NewspaperNewTargetInfo> getManuscriptNewTargetByPage(@Field("mainGuid") String mainGuid, @Field("mbtStatus") int mbtStatus);

    //解锁和抢稿
    @FormUrlEncoded
    @POST("ManuscriptMainController/unlockAndGrap")
    Call<BaseResultInfo> unlockAndGrap(@Field("mainGuid") String mainGuid, @Field("sessionId") String sessionId, @Field("sendTo") String sendTo);

    //获取稿件目标系统信息
    @FormUrlEncoded
    @POST("ReleaseController/getReleaseTargetSystemArr")
    Call<NewspaperTargetSystemInfo> getReleaseTargetSystemArr(@Field("mainGuids") String mainGuids, @Field("columnIds") String columnIds);

    //校对稿件
    @FormUrlEncoded
    @POST("LvController/addDocCorrectTask")
    Call<BaseResultInfo<String>> addDocCorrectTask(@Field("text")String text, @Field("serverCode")String serverCode, @Field("mainGuid")String mainGuid);

    //校对结果
    @FormUrlEncoded
    @POST("LvController/getManuscriptDocCorrectResult")
    Call<BaseResultInfo<String>> getManuscriptDocCorrectResult(@Field("taskId")String taskId);

    //检查能否撤回
    @FormUrlEncoded
    @POST("ManuscriptMainController/isRevokeManuscript")
    Call<BaseResultInfo> isRevokeManuscript(@Field("mainGuid") String mainGuid);

    //撤回稿件
    @FormUrlEncoded
    @POST("ManuscriptMainController/revokeManuscriptMain")
    Call<BaseResultInfo> revokeManuscriptMain(@Field("mainGuid") String mainGuid);

    //投放到客户端
    @POST("ManuscriptNewTargetController/batchDistributeToPlatform")
    Call<BaseResultInfo> batchDistributeToPlatform(@Body BatchDistributeToPlatformReq reqInfo);

    //获取审查稿件
    @FormUrlEncoded
    @POST("ManuscriptMainController/getCensorTaskManuscriptByPage")
    Call<NewspaperListInfo> getCensorTaskManuscriptByPage(@FieldMap Map<String, Object>map);

    //获取审查人列表
    @FormUrlEncoded
    @POST("UserInfoController/getCensorPersonList")
    Call<NewspaperCensorPersonInfo>getCensorPersonList(@Field("mainGuid") String mainGuid, @Field("columnId") String columnId);

    //获取参数
    @FormUrlEncoded
    @POST("ParameterController/getParameter")
    Call<GetParamInfo> getParameter(@Field("parameterCode") String parameterCode);

    //检查稿件策略
    @FormUrlEncoded
    @POST("ManuscriptMainController/censorStrategyExist")
    Call<NewspaperCensorStrategyInfo> censorStrategyExist(@Field("mainGuid") String mainGuid);

    //检查能否审核任务
    @FormUrlEncoded
    @POST("CensorController/isCanAuditTask")
    Call<BaseResultInfo> isCanAuditTask(@Field("taskGuid") String taskGuid);

    //获取审查详情
    @FormUrlEncoded
    @POST("CensorController/getCensorDetailOpition")
    Call<CensorDetailOpitionInfo>getCensorDetailOpition(@Field("taskGuid") String taskGuid);

    //回退
    @FormUrlEncoded
    @POST("CensorController/backCensorTask")
    Call<BaseResultInfo> backCensorTask(@Field("mainGuid") String mainGuid, @Field("mainType") String mainType);

    //审批提交
    @FormUrlEncoded
    @POST("ReleaseController/auditManuscript")
    Call<BaseResultInfo>auditManuscript(@FieldMap Map<String,Object> options);

    //获取回收站稿件
    @FormUrlEncoded
    @POST("ManuscriptMainController/getRecycleManuscriptByPage")
    Call<NewspaperListInfo> getRecycleManuscriptByPage(@FieldMap Map<String, Object>map);

    //清空稿件回收站
    @FormUrlEncoded
    @POST("RecycleController/clearManuscriptRecycle")
    Call<BaseResultInfo> clearManuscriptRecycle(@Field("mainType") int mainType);

    //恢复稿件
    @FormUrlEncoded
    @POST("RecycleController/restoreManuscript")
    Call<BaseResultInfo> restoreManuscript(@Field("mainGuids") String mainGuids);

    //删除稿件
    @FormUrlEncoded
    @POST("RecycleController/deleteManuscriptReal")
    Call<BaseResultInfo> deleteManuscriptReal(@Field("mainGuids") String mainGuids);
}
