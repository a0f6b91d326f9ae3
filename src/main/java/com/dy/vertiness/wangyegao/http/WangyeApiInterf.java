/*
 * Declares the Retrofit HTTP endpoints of the web-manuscript module. These cover login, paged
 * manuscript lists, detail, save and lock, distribution to web and new-media targets, the recycle
 * bin, review steps, proofreading tasks and comments. Every endpoint is a POST except getChannels.
 * Most send form fields through @Field or @FieldMap, while saveOrUpdateCmsManuscript,
 * operatorNewTargetTimer and batchDistributeToPlatform send a request object as the body, which
 * the Retrofit instance's converter serializes. Many calls name one manuscript by the mainGuid
 * field, and getManuscriptByPage, getRecycleManuscriptByPage and getCensorTaskManuscriptByPage all
 * parse into WangyeListInfo.
 */
package com.dy.vertiness.wangyegao.http;

import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.tonggao.main.info.GetParamInfo;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;
import com.dy.vertiness.tonggao.ui.comment.info.CommentInfo;
import com.dy.vertiness.tonggao.ui.modify.info.BatchDistributeToPlatformReq;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.modify.info.CreTargetSystemArrInfo;
import com.dy.vertiness.tonggao.ui.modify.info.OperatorNewTargetTimerReq;
import com.dy.vertiness.wangyegao.main.info.WangyeListInfo;
import com.dy.vertiness.wangyegao.main.info.WangyeLoginBycasInfo;
import com.dy.vertiness.wangyegao.ui.censorperson.info.WangyeCensorPersonInfo;
import com.dy.vertiness.wangyegao.ui.creuser.info.WangyeCreuserInfo;
import com.dy.vertiness.wangyegao.ui.folder.info.WangyeFolderInfo;
import com.dy.vertiness.wangyegao.ui.modify.info.WangyeCensorStrategyInfo;
import com.dy.vertiness.wangyegao.ui.modify.info.WangyeDetailInfo;
import com.dy.vertiness.wangyegao.ui.modify.info.WangyeNewTargetInfo;
import com.dy.vertiness.wangyegao.ui.modify.info.WangyeSaveInfo;
import com.dy.vertiness.wangyegao.ui.modify.info.WangyeSaveReq;
import com.dy.vertiness.wangyegao.ui.modify.info.WangyeTargetSystemInfo;
import com.dy.vertiness.wangyegao.ui.xinmeiti.info.WangyeXinmeitiInfo;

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
 * Path strings have no leading slash, so Retrofit resolves each one against the base URL of the
 * Retrofit instance that creates this interface, keeping any path segment that base URL carries.
 * Each method only builds a Call, and nothing is sent until the caller runs execute or enqueue. A
 * Call object can run only once, so a retry needs clone.
 */
public interface WangyeApiInterf {
    // 登录
    @FormUrlEncoded
    @POST("UserInfoController/loginBycas")
    Call<WangyeLoginBycasInfo> loginBycas(@Field("cloudType") boolean cloudType, @Field("key") String ticket,
                                          @Field("orgCode") String pgCode);


    /**
     * 网页稿列表获取
     *
     * @param paramsMap
     * @return
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/getManuscriptByPage")
    Call<WangyeListInfo> getManuscriptByPage(@FieldMap Map<String, Object> paramsMap);

    /**
     * 网页稿删除
     *
     * @param mainGuid
     * @return
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/deleteManuscript")
    Call<BaseResultInfo> deleteManuscript(@Field("mainGuid") String mainGuid);

    /**
     * 网页稿详情
     */
    @FormUrlEncoded
    @POST("CmsController/getWebManuscriptByGuid")
    Call<WangyeDetailInfo> getWebManuscriptByGuid(@Field("mainGuid") String mainGuid);


    /**
     * 保存文稿
     */
    @POST("CmsController/saveOrUpdateCmsManuscript")
    Call<WangyeSaveInfo> saveOrUpdateCmsManuscript(@Body WangyeSaveReq saveReq);


    /**
     * 文稿-查询单个文稿新媒体投放数
     */
    @FormUrlEncoded
    @POST("NewTargetController/getManuscriptNewTargetByPage")
    Call<WangyeNewTargetInfo> getManuscriptNewTargetByPage(@Field("mainGuid") String mainGuid, @Field("mbtStatus") int mbtStatus);

    /**
     * 稿件锁定/解锁
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/lockOrUnlockManuscript")
    Call<BaseResultInfo> lockOrUnlockManuscript(@Field("mainGuid") String mainGuid, @Field("privilegeIds") boolean privilegeIds, @Field("lockOrUnlock") boolean lockOrUnlock1);

    @FormUrlEncoded
    @POST("ManuscriptMainController/lockOrUnlockManuscript")
    Call<BaseResultInfo> lockOrUnlockManuscript(@Field("mainGuid") String mainGuid, @Field("privilegeIds") String privilegeIds, @Field("lockOrUnlock") boolean lockOrUnlock1);


    /**
     * 投放系统查询
     */
    @FormUrlEncoded
    @POST("CmsController/getCmsTargetSystemArr")
    Call<WangyeTargetSystemInfo> getCmsTargetSystemArr(@Field("mainGuids") String mainGuids, @Field("columnIds") String columnIds);


    /**
     * 创建用户列表
     */
    @FormUrlEncoded
    @POST("UserInfoController/getCreUserListByPage")
    Call<WangyeCreuserInfo> getCreUserListByPage(@FieldMap Map<String, Object> paramsMap);

    /**
     * 创建用户文件夹
     */
    @FormUrlEncoded
    @POST("UserInfoController/getCreFolder")
    Call<WangyeFolderInfo> getCreFolder(@FieldMap Map<String, Object> paramsMap);

    /**
     * 投放稿件一键投放网页
     */
    @FormUrlEncoded
    @POST("CmsController/auditManuscript")
    Call<BaseResultInfo> auditManuscript(@FieldMap Map<String, Object> paramsMap);

    /**
     * 参数查询
     */
    @FormUrlEncoded
    @POST("ParameterController/getParameter")
    Call<GetParamInfo> getParameter(@Field("parameterCode") String parameterCode);


    /*
     * 投放稿件一键下发新媒体
     * */
    @FormUrlEncoded
    @POST("CmsController/submitManuscript")
    Call<BaseResultInfo> submitManuscript(@FieldMap Map<String, Object> paramsMap);


    @POST("HogeController/getHogeColumn")
    Call<WangyeXinmeitiInfo> getHogeColumn();

    /**
     * 投放稿件查询平台投放情况
     */
    @FormUrlEncoded
    @POST("CreTargetController/getCreTargetSystemArr")
    Call<CreTargetSystemArrInfo> getCreTargetSystemArr(@Field("columnIds") String columnIds, @Field("mainGuids") String mainGuids, @Field("creTargetType") String creTargetType);


    /**
     * 投放稿件新媒体修改操作
     */
    @POST("NewTargetController/operatorNewTargetTimer")
    Call<BaseResultInfo> operatorNewTargetTimer(@Body List<OperatorNewTargetTimerReq> operatorNewTargetTimerReqs);


    /**
     * 稿件批量下发到网页
     */
    @FormUrlEncoded
    @POST("CmsNewTargetController/batchDistribute")
    Call<BaseResultInfo> batchDistribute(@FieldMap Map<String, Object> paramsMap);


    /**
     * 投放稿件新媒体一键投放修改
     */
    @POST("CmsNewTargetController/batchDistributeToPlatform")
    Call<BaseResultInfo> batchDistributeToPlatform(@Body BatchDistributeToPlatformReq batchDistributeToPlatformReq);


    /**
     * 稿件放入回收站
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/revokeManuscriptMain")
    Call<BaseResultInfo> revokeManuscriptMain(@Field("mainGuid") String mainGuid);


    /**
     * 查询回收站网页稿
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/getRecycleManuscriptByPage")
    Call<WangyeListInfo> getRecycleManuscriptByPage(@FieldMap Map<String, Object> paramsMap);


    /**
     * 从回收站还原网页稿
     */
    @FormUrlEncoded
    @POST("RecycleController/restoreManuscript")
    Call<BaseResultInfo> restoreManuscript(@Field("mainGuids") String mainGuids);


    /**
     * 永久删除
     */
    @FormUrlEncoded
    @POST("RecycleController/deleteManuscriptReal")
    Call<BaseResultInfo> deleteManuscriptReal(@Field("mainGuids") String mainGuids);


    /**
     * 清空回收站
     */
    @FormUrlEncoded
    @POST("RecycleController/clearManuscriptRecycle")
    Call<BaseResultInfo> clearManuscriptRecycle(@Field("mainType") int type);

    /**
     * 查询人员信息
     */
    @FormUrlEncoded
    @POST("UserInfoController/getCensorPersonList")
    Call<WangyeCensorPersonInfo> getCensorPersonList(@Field("mainGuid") String mainGuid, @Field("columnId") String columnId);

    /**
     * 查询评论
     */
    @FormUrlEncoded
    @POST("CommentController/getCommentByPage")
    Call<CommentInfo> getCommentByPage(@Field("currentPage") int currentPage, @Field("pageSize") int pageSize, @Field("mainGuid") String mainGuid);

    /**
     * 判断该稿件是否可撤回
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/isRevokeManuscript")
    Call<BaseResultInfo> isRevokeManuscript(@Field("mainGuid") String mainGuid);


    /**
     * 开稿送审
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/unlockAndGrap")
    Call<BaseResultInfo> unlockAndGrap(@Field("mainGuid") String mainGuid, @Field("sessionId") String sessionId, @Field("sendTo") String sendTo);

    /**
     * 返稿修改
     */
    @FormUrlEncoded
    @POST("CensorController/backCensorTask")
    Call<BaseResultInfo> backCensorTask(@Field("mainGuid") String mainGuid, @Field("mainType") String mainType);


    /**
     * 校对送审
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/censorStrategyExist")
    Call<WangyeCensorStrategyInfo> censorStrategyExist(@Field("mainGuid") String mainGuid);


    /**
     * 获取网页稿校对结果
     */
    @FormUrlEncoded
    @POST("LvController/getManuscriptDocCorrectResult")
    Call<BaseResultInfo<String>> getManuscriptDocCorrectResult(@Field("taskId") String taskId);


    /**
     * 创建校对任务
     */
    @FormUrlEncoded
    @POST("LvController/addDocCorrectTask")
    Call<BaseResultInfo<String>> addDocCorrectTask(@Field("text") String text, @Field("serverCode") String serverCode, @Field("mainGuid") String mainGuid);


    /**
     * 保存/发布评论
     */
    @FormUrlEncoded
    @POST("CommentController/putOrPostComment")
    Call<BaseResultInfo> putOrPostComment(@FieldMap Map<String, Object> paramsMap);

    /**
     * 终审校对
     */
    @FormUrlEncoded
    @POST("CensorController/isCanAuditTask")
    Call<BaseResultInfo> isCanAuditTask(@Field("taskGuid") String taskGuid);


    // 审核详情页的"参与规则"
    @FormUrlEncoded
    @POST("CensorController/getCensorDetailOpition")
    Call<CensorDetailOpitionInfo> getCensorDetailOpition(@Field("taskGuid") String taskGuid);

    /**
     * 复制稿件
     */
    @FormUrlEncoded
    @POST("CmsController/copyManuscriptBatch")
    Call<BaseResultInfo> copyManuscriptBatch(@Field("mainGuid") String mainGuid, @Field("targetMainType") String targetMainType);

    /**
     * The only GET in this interface, so channelType goes into the URL query string instead of a
     * form body. Retrofit drops a null channelType from the URL rather than sending an empty
     * value.
     */
    @GET("CreDistributeController/getChannels")
    Call<ChannelsInfo> getChannels(@Query("channelType") String channelType);


    /**
     * Paging and filter keys come entirely from the caller's map, and each value is sent as its
     * string form. Retrofit throws IllegalArgumentException while building the request if the map
     * or any entry's key or value is null. The response type matches the other two list calls, so
     * the same WangyeListInfo class handles all three.
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/getCensorTaskManuscriptByPage")
    Call<WangyeListInfo> getCensorTaskManuscriptByPage(@FieldMap Map<String, Object> paramsMap);

}
