/*
 * Declares the Retrofit calls the app makes to the manuscript back end: paged manuscript,
 * censor-task and recycle-bin lists, locking, deleting, revoking, saving and releasing, batch
 * distribution, comments, censorship, CAS login, text-correction tasks and channel lookups. Most
 * methods are @FormUrlEncoded, so each @Field or @FieldMap entry becomes one form field in the
 * POST body. A few send a whole request object with @Body through the configured converter, and
 * two use GET, one of them with a query parameter. Every method only builds a Call. The caller
 * must execute or enqueue it, and a Call runs once, so a retry needs clone(). Retrofit leaves out
 * a null @Field value but rejects null keys or values in a @FieldMap, so callers filling the
 * params maps must not put nulls in them.
 */
package com.dy.vertiness.moremanuscript.http;

import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.moremanuscript.main.info.GetAllByCrePlatformInfo;
import com.dy.vertiness.moremanuscript.main.info.MoreManuscriptListInfo;
import com.dy.vertiness.moremanuscript.main.info.MoreManuscriptLoginBycasInfo;
import com.dy.vertiness.moremanuscript.ui.censorperson.info.MoreManuscriptCensorPersonInfo;
import com.dy.vertiness.moremanuscript.ui.creuser.info.MoreManuscriptCreuserInfo;
import com.dy.vertiness.moremanuscript.ui.folder.info.MoreManuscriptFolderInfo;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreLoadTargetChannelsInfo;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreManuscriptCensorStrategyInfo;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreManuscriptDetailInfo;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreManuscriptNewTargetInfo;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreManuscriptSaveInfo;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreManuscriptSaveReq;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreManuscriptTargetSystemInfo;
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

public interface MoreManuscriptApiInterf {

    /**
     * 获取多屏稿件列表
     * API方法名：getManuscriptByPage
     * 所在控制器：ManuscriptMainController
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/getManuscriptByPage")
    Call<MoreManuscriptListInfo> getManuscriptByPage(@FieldMap Map<String, Object> params);

    /**
     * 获取审核任务稿件列表
     * API方法名：getCensorTaskManuscriptByPage
     * 所在控制器：ManuscriptMainController
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/getCensorTaskManuscriptByPage")
    Call<MoreManuscriptListInfo> getCensorTaskManuscriptByPage(@FieldMap Map<String, Object> params);

    /**
     * 检查稿件是否存在审核策略
     * API方法名：censorStrategyExist
     * 所在控制器：ManuscriptMainController
     *
     * @param mainGuid
     * @return
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/censorStrategyExist")
    Call<MoreManuscriptCensorStrategyInfo> censorStrategyExist(@Field("mainGuid") String mainGuid);

    /**
     *
     * @Description: 检查审核稿件锁定状态
     * @param: @param mainGuid
     * @param: @param privilegeIds
     * @param: @param lockOrUnlock
     */
    @POST("ManuscriptMainController/lockOrUnlockManuscript")
    @FormUrlEncoded
    Call<BaseResultInfo> lockOrUnlockManuscript(@Field("mainGuid") String mainGuid, @Field("privilegeIds") String privilegeIds,
                                                @Field("lockOrUnlock") boolean lockOrUnlock);

    /**
     * Overload of the method above that posts to the same endpoint, differing only in that
     * privilegeIds is a boolean. Java picks this version when the second argument is a boolean
     * expression and the one above when it is a String. Retrofit turns the boolean into its text
     * form, so the server receives "true" or "false" in the privilegeIds field rather than an id
     * list.
     */
    @POST("ManuscriptMainController/lockOrUnlockManuscript")
    @FormUrlEncoded
    Call<BaseResultInfo> lockOrUnlockManuscript(@Field("mainGuid") String mainGuid, @Field("privilegeIds") boolean privilegeIds,
                                                @Field("lockOrUnlock") boolean lockOrUnlock);

    /**
     * 删除稿件
     *
     * @param mainGuid
     */
    @POST("ManuscriptMainController/deleteManuscript")
    @FormUrlEncoded
    Call<BaseResultInfo> deleteManuscript(@Field("mainGuid") String mainGuid);


    /**
     * 撤消稿件
     *
     * @param mainGuid
     */
    @POST("ManuscriptMainController/revokeManuscriptMain")
    @FormUrlEncoded
    Call<BaseResultInfo> revokeManuscriptMain(@Field("mainGuid") String mainGuid);


    /**
     * 撤回检查
     *
     * @param mainGuid
     */
    @POST("ManuscriptMainController/isRevokeManuscript")
    @FormUrlEncoded
    Call<BaseResultInfo> isRevokeManuscript(@Field("mainGuid") String mainGuid);


    /**
     * 获取创作人列表
     * API方法名：getCreUserListByPage
     * 所在控制器：UserInfoController
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("UserInfoController/getCreUserListByPage")
    Call<MoreManuscriptCreuserInfo> getCreUserListByPage(@FieldMap Map<String, Object> params);


    /**
     * 获取审核人列表
     * API方法名：getCensorPersonList
     * 所在控制器：UserInfoController
     *
     * @param mainGuid
     * @param columnId
     */
    @FormUrlEncoded
    @POST("UserInfoController/getCensorPersonList")
    Call<MoreManuscriptCensorPersonInfo> getCensorPersonList(@Field("mainGuid") String mainGuid, @Field("columnId") String columnId);


    /**
     * 获取监控接口目录
     * API方法名：getCreFolder
     * 所在控制器：UserInfoController
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("UserInfoController/getCreFolder")
    Call<MoreManuscriptFolderInfo> getCreFolder(@FieldMap Map<String, Object> params);


    /**
     * 获取指定栏目的发布渠道列表
     * API方法名：loadTargetChannels
     * 所在控制器：ReleaseController
     *
     * @param columnIds
     * @param mainType
     * @return
     */
    @FormUrlEncoded
    @POST("ReleaseController/loadTargetChannels")
    Call<MoreLoadTargetChannelsInfo> loadTargetChannels(@Field("columnIds") String columnIds,
                                                        @Field("mainType") String mainType);

    /**
     * 获取指定稿件的新闻目标系统信息
     * API方法名：getReleaseTargetSystemArr
     * 所在控制器：ReleaseController
     *
     * @param mainGuids
     * @param columnIds
     * @return
     */
    @FormUrlEncoded
    @POST("ReleaseController/getReleaseTargetSystemArr")
    Call<MoreManuscriptTargetSystemInfo> getMoreManuscriptTargetSystemArr(@Field("mainGuids") String mainGuids,
                                                                          @Field("columnIds") String columnIds);


    /**
     * 获取发布的稿件明细
     * API方法名：getReleaseManuscriptByGuid
     * 所在控制器：ReleaseController
     *
     * @param mainGuid
     * @return
     */
    @FormUrlEncoded
    @POST("ReleaseController/getReleaseManuscriptByGuid")
    Call<MoreManuscriptDetailInfo> getMoreManuscriptByGuid(@Field("mainGuid") String mainGuid);

    /**
     * 保存发布稿件
     * API方法名：saveReleaseManuscript
     * 所在控制器：ReleaseController
     * 以Json Object格式传递
     *
     * @param object
     * @return
     */
    @POST("ReleaseController/saveReleaseManuscript")
    Call<MoreManuscriptSaveInfo> saveMoreManuscript(@Body MoreManuscriptSaveReq object);


    /**
     * 获取稿件的目标系统承载信息
     * API方法名：getManuscriptNewTargetByPage
     * 所在控制器：NewTargetController
     *
     * @param mainGuid
     * @param mbtStatus
     * @return
     */
    @FormUrlEncoded
    @POST("NewTargetController/getManuscriptNewTargetByPage")
    Call<MoreManuscriptNewTargetInfo> getManuscriptNewTargetByPage(@Field("mainGuid") String mainGuid, @Field("mbtStatus") int mbtStatus);


    /**
     * 批量发布带参数
     */
    @POST("ManuscriptNewTargetController/batchDistributeToPlatform")
    Call<BaseResultInfo> batchDistributeToPlatform(@Body BatchDistributeToPlatformReq batchDistributeToPlatformReq);


    @POST("MultiChannelDistributeController/batchDistributeToPlatformMultiple")
    Call<BaseResultInfo> batchDistributeToPlatformMultiple(@Body BatchDistributeToPlatformReq batchDistributeToPlatformReq);


    /**
     * 批量发布
     */
    @FormUrlEncoded
    @POST("ManuscriptNewTargetController/batchDistribute")
    Call<BaseResultInfo> batchDistribute(@FieldMap Map<String, Object> params);


    /**
     * 媒体通过/取消通过
     */
    @FormUrlEncoded
    @POST("ReleaseController/auditManuscript")
    Call<BaseResultInfo> auditManuscript(@FieldMap Map<String, Object> params);


    /**
     * 单独提交
     */
    @FormUrlEncoded
    @POST("ReleaseController/submitManuscript")
    Call<BaseResultInfo> submitManuscript(@FieldMap Map<String, Object> params);


    /**
     * Sends one mainGuid string and a targetMainType as two form fields to copyManuscriptBatch,
     * and gets back only a generic BaseResultInfo. Any format the server expects inside mainGuid
     * is up to the caller to build before the call.
     */
    @FormUrlEncoded
    @POST("ReleaseController/copyManuscriptBatch")
    Call<BaseResultInfo> copyManuscriptBatch(@Field("mainGuid") String mainGuid, @Field("targetMainType") String targetMainType);

    /**
     * 评论列表
     * API方法名：getCommentByPage
     * 所在控制器：CommentController
     *
     * @param currentPage
     * @param size
     * @param mainID
     */
    @FormUrlEncoded
    @POST("CommentController/getCommentByPage")
    Call<CommentInfo> getCommentByPage(@Field("currentPage") int currentPage,
                                       @Field("pageSize") int size,
                                       @Field("mainGuid") String mainID
    );


    /**
     * 新建或回复评论
     * API方法名：putOrPostComment
     * 所在控制器：CommentController
     *
     * @param params
     */
    @FormUrlEncoded
    @POST("CommentController/putOrPostComment")
    Call<BaseResultInfo> putOrPostComment(@FieldMap Map<String, Object> params);


    /**
     * 回收站-批量恢复稿件
     */
    @FormUrlEncoded
    @POST("RecycleController/restoreManuscript")
    Call<BaseResultInfo> restoreManuscript(@Field("mainGuids") String mainGuids);


    /**
     * 回收站-彻底删除稿件
     * API方法名：deleteManuscriptReal
     * 所在控制器：RecycleController
     */
    @FormUrlEncoded
    @POST("RecycleController/deleteManuscriptReal")
    Call<BaseResultInfo> deleteManuscriptReal(@Field("mainGuids") String mainGuids);


    /**
     * 回收站-清空稿件回收站
     * 所在控制器：RecycleController
     */
    @FormUrlEncoded
    @POST("RecycleController/clearManuscriptRecycle")
    Call<BaseResultInfo> clearManuscriptRecycle(@Field("mainType") int mainType);


    /**
     * 获取回收站稿件列表
     * 所在控制器：ManuscriptMainController
     *
     * @return
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/getRecycleManuscriptByPage")
    Call<MoreManuscriptListInfo> getRecycleManuscriptByPage(@FieldMap Map<String, Object> params);


    /**
     * 审核类型
     * 所在控制器：ParameterController
     */
    @FormUrlEncoded
    @POST("ParameterController/getParameter")
    Call<GetParamInfo> getParameter(@Field("parameterCode") String parameterCode);


    /**
     * 审核意见项
     * API方法名：getCensorDetailOpition
     * 所在控制器：CensorController
     *
     * @param taskGuid
     */
    @FormUrlEncoded
    @POST("CensorController/getCensorDetailOpition")
    Call<CensorDetailOpitionInfo> getCensorDetailOpition(@Field("taskGuid") String taskGuid);


    /***
     * 稿件能否审核
     */
    @POST("CensorController/isCanAuditTask")
    @FormUrlEncoded
    Call<BaseResultInfo> isCanAuditTask(@Field("taskGuid") String taskGuid);


    /**
     * 打回稿件
     * API方法名：backCensorTask
     * 所在控制器：CensorController
     */
    @FormUrlEncoded
    @POST("CensorController/backCensorTask")
    Call<BaseResultInfo> backCensorTask(@Field("mainGuid") String mainGuid, @Field("mainType") String mainType);


    /**
     * 获取发布渠道信息
     * API方法名：getAllByCrePlatform
     * 所在控制器：PlatfromConfigController
     */
    @GET("PlatfromConfigController/getAllByCrePlatform")
    Call<GetAllByCrePlatformInfo> getAllByCrePlatform();

    /**
     * CAS登录
     * API方法名：loginBycas
     * 所在控制器：UserInfoController
     */
    @FormUrlEncoded
    @POST("UserInfoController/loginBycas")
    Call<MoreManuscriptLoginBycasInfo> loginBycas(@Field("cloudType") boolean cloudType, @Field("key") String key, @Field("orgCode") String orgCode);


    /**
     * 进入编辑前的动作
     * API方法名：unlockAndGrap
     * 所在控制器：ManuscriptMainController
     *
     * @param mainGuid  稿件Id
     * @param sessionId
     * @param sendTo
     */
    @POST("ManuscriptMainController/unlockAndGrap")
    @FormUrlEncoded
    Call<BaseResultInfo> unlockAndGrap(@Field("mainGuid") String mainGuid, @Field("sessionId") String sessionId, @Field("sendTo") String sendTo);


    /**
     * 提交文本纠错任务
     * API方法名：addDocCorrectTask
     * 所在控制器：LvController
     */
    @FormUrlEncoded
    @POST("LvController/addDocCorrectTask")
    Call<BaseResultInfo<String>> addDocCorrectTask(@Field("text") String text, @Field("serverCode") String serverCode, @Field("mainGuid") String mainGuid);


    /**
     * 查询文本纠错任务
     * API方法名：getManuscriptDocCorrectResult
     * 所在控制器：LvController
     */
    @FormUrlEncoded
    @POST("LvController/getManuscriptDocCorrectResult")
    Call<BaseResultInfo<String>> getManuscriptDocCorrectResult(@Field("taskId") String taskId);


    /**
     * 获取渠道列表
     * API方法名：getChannels
     * 所在控制器：CreDistributeController
     */
    @GET("CreDistributeController/getChannels")
    Call<ChannelsInfo> getChannels(@Query("channelType") String channelType);

}
