/*
 * Declares, as a Retrofit service interface, the HTTP endpoints the app calls for manuscripts,
 * WeChat manuscripts, WeChat combinations, their recycle bins, censoring, distribution, error
 * correction and comments. Retrofit builds an implementation at runtime and resolves each relative
 * path against the base URL it was configured with. Every method only returns a Call, and nothing
 * is sent until the caller runs execute() or enqueue() on it. A Call runs once, so a retry needs
 * clone(). Form-encoded methods send their fields as key=value text, while Body methods hand the
 * object to the configured converter for serialization.
 */
package com.dy.vertiness.weixingao.http;

import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.tonggao.main.info.GetParamInfo;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;
import com.dy.vertiness.tonggao.ui.comment.info.CommentInfo;
import com.dy.vertiness.tonggao.ui.modify.info.BatchDistributeToPlatformReq;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.modify.info.CreTargetSystemArrInfo;
import com.dy.vertiness.tonggao.ui.modify.info.OperatorNewTargetTimerReq;
import com.dy.vertiness.weixingao.mian.info.WeixinCombinationListInfo;
import com.dy.vertiness.weixingao.mian.info.WeixinListInfo;
import com.dy.vertiness.weixingao.mian.info.WeixinLoginBycasInfo;
import com.dy.vertiness.weixingao.ui.censorperson.info.WeixinCensorPersonInfo;
import com.dy.vertiness.weixingao.ui.combination.info.WeixinCombinationAddReq;
import com.dy.vertiness.weixingao.ui.combination.info.WeixinCombinationCensorStrategyInfo;
import com.dy.vertiness.weixingao.ui.combination.info.WeixinCombinationDetailInfo;
import com.dy.vertiness.weixingao.ui.combination.info.WeixinCombinationSaveReq;
import com.dy.vertiness.weixingao.ui.combination.info.WeixinSaveCombinationReq;
import com.dy.vertiness.weixingao.ui.folder.info.WeixinFolderInfo;
import com.dy.vertiness.weixingao.ui.modify.info.WeixinCensorStrategyInfo;
import com.dy.vertiness.weixingao.ui.modify.info.WeixinDetailInfo;
import com.dy.vertiness.weixingao.ui.modify.info.WeixinNewTargetInfo;
import com.dy.vertiness.weixingao.ui.modify.info.WeixinSaveInfo;
import com.dy.vertiness.weixingao.ui.modify.info.WeixinSaveReq;
import com.dy.vertiness.weixingao.ui.modify.info.WeixinTargetSystemInfo;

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
 * Two pairs of methods share a name: both lockOrUnlockManuscript versions post to the same path,
 * and both saveOrUpdateWechatCombination versions post to one path with different request bodies.
 * The lockOrUnlockManuscript pair differs only in whether privilegeIds is a boolean or a String.
 * Java picks the overload from the static type of the argument, so a literal true sends
 * privilegeIds=true, while a String is sent as given. A bare null body argument matches both
 * saveOrUpdateWechatCombination versions and does not compile. The two censorStrategyExist methods
 * differ in arity and path, so the arguments passed pick the endpoint.
 */
public interface WeixinApiInterf {

    /**
     * 检查稿件是否可撤回
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/isRevokeManuscript")
    Call<BaseResultInfo> isRevokeManuscript(@Field("mainGuid") String mainGuid);

    /**
     * 解锁抓取
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/unlockAndGrap")
    Call<BaseResultInfo> unlockAndGrap(@Field("mainGuid") String mainGuid,
                                       @Field("sessionId") String sessionId,
                                       @Field("sendTo") String sendTo);

    /**
     * CAS登录
     */
    @FormUrlEncoded
    @POST("UserInfoController/loginBycas")
    Call<WeixinLoginBycasInfo> loginBycas(@Field("cloudType") boolean cloudType, @Field("key") String key, @Field("orgCode") String orgCode);

    // ***************************************************************************************
    // * ***************************************************************************************
    // * 微信-微信稿件
    // * ***************************************************************************************

    /**
     * 删除稿件
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/deleteManuscript")
    Call<BaseResultInfo> deleteManuscript(@Field("mainGuid") String mainGuid);

    /**
     * 获取稿件列表
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/getManuscriptByPage")
    Call<WeixinListInfo> getManuscriptByPage(@FieldMap Map<String, Object> map);

    /**
     * 获取稿件-待审核列表
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/getCensorTaskManuscriptByPage")
    Call<WeixinListInfo> getCensorTaskManuscriptByPage(@FieldMap Map<String, Object> map);

    /**
     * 获取稿件回收站列表
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/getRecycleManuscriptByPage")
    Call<WeixinListInfo> getRecycleManuscriptByPage(@FieldMap Map<String, Object> map);

    /**
     * 获取微信稿件列表
     */
    @FormUrlEncoded
    @POST("WechatController/getManuscriptByPage")
    Call<WeixinListInfo> getWcManuscriptByPage(@FieldMap Map<String, Object> map);

    /**
     * 获取微信稿件-待审核列表
     */
    @FormUrlEncoded
    @POST("WechatController/getCensorTaskManuscriptByPage")
    Call<WeixinListInfo> getWcCensorTaskManuscriptByPage(@FieldMap Map<String, Object> map);

    /**
     * 获取微信回收站列表
     */
    @FormUrlEncoded
    @POST("WechatController/getRecycleManuscriptByPage")
    Call<WeixinListInfo> getWcRecycleManuscriptByPage(@FieldMap Map<String, Object> map);

    /**
     * 保存微信稿件新建
     */
    @POST("WechatController/saveOrUpdateWechatManuscript")
    Call<WeixinSaveInfo> saveOrUpdateWechatManuscript(@Body WeixinSaveReq weixinSaveReq);

    /**
     * 获取稿件详情
     */
    @FormUrlEncoded
    @POST("WechatController/getWechatManuscriptByGuid")
    Call<WeixinDetailInfo> getWechatManuscriptByGuid(@Field("mainGuid") String mainGuid);

    /**
     * 获取目标系统信息
     */
    @FormUrlEncoded
    @POST("WechatController/getWechatTargetSystemArr")
    Call<WeixinTargetSystemInfo> getWechatTargetSystemArr(@Field("mainGuids") String mainGuids, @Field("columnIds") String columnId);

    /**
     * 微信获取审稿人员
     */
    @FormUrlEncoded
    @POST("UserInfoController/getCensorPersonList")
    Call<WeixinCensorPersonInfo> getCensorPersonList(@Field("mainGuid") String mainGuid, @Field("columnId") String columnId);

    /**
     * 提交稿件
     */
    @FormUrlEncoded
    @POST("WechatController/submitWechat")
    Call<BaseResultInfo> submitManuscript(@FieldMap Map<String, Object> objectMap);

    /**
     * Sends mainGuids as one form field that holds exactly the string passed in. Nothing here
     * splits or joins values, so to select several manuscripts the caller must build that single
     * string itself. A null argument is dropped from the form rather than sent, which leaves a
     * request with no mainGuids field. This targets the WeChat recycle controller, whereas
     * deleteManuscript posts one mainGuid to the general manuscript controller.
     */
    @FormUrlEncoded
    @POST("WechatRecycleController/deleteWechatManuscriptReal")
    Call<BaseResultInfo> deleteManuscriptReal(@Field("mainGuids") String mainGuids);

    /**
     * The int mainType is written as decimal text, so 3 becomes mainType=3. Only the annotation
     * value names the form key, so the request carries userId even though the Java parameter is
     * spelled useId. Renaming the parameter changes nothing on the wire, but editing the
     * annotation does. A null userId or tenantId is omitted from the body. For combinations,
     * clearCombinationRecycle posts without any fields.
     */
    @FormUrlEncoded
    @POST("WechatRecycleController/clearWechatManuscriptRecycle")
    Call<BaseResultInfo> clearManuscriptRecycle(@Field("mainType") int mainType, @Field("userId") String useId, @Field("tenantId") String tenantId);

    /**
     * Uses the same mainGuids field and the same single-string convention as deleteManuscriptReal,
     * so a string built for one call works for the other. Combinations have no separate restore
     * method; deleteOrRestoreCombination covers both directions through its mainIsDeleted flag.
     */
    @FormUrlEncoded
    @POST("WechatRecycleController/restoreWechatManuscript")
    Call<BaseResultInfo> restoreManuscript(@Field("mainGuids") String mainGuids);

    /**
     * The key is the singular mainGuid despite the batch name, so whatever string the caller
     * passes travels in that one field. targetMainType is typed String here, while mainType in
     * clearManuscriptRecycle is an int. Form encoding turns both into text, so passing "1" here
     * encodes exactly as an int 1 would.
     */
    @FormUrlEncoded
    @POST("WechatController/copyManuscriptBatch")
    Call<BaseResultInfo> copyManuscriptBatch(@Field("mainGuid") String mainGuid, @Field("targetMainType") String targetMainType);

    /**
     * Every map entry becomes one form field, with its key as the field name and its value
     * converted to text through toString, so Boolean.TRUE is sent as true and an Integer 2 as 2.
     * Retrofit rejects a null map, a null key or a null value with IllegalArgumentException when
     * the request is built. Callers must therefore leave out unset entries instead of mapping them
     * to null. An empty map yields a body with no fields. The same rules hold for the other
     * FieldMap methods, such as submitManuscript, auditConbination and batchDistribute.
     */
    @FormUrlEncoded
    @POST("WechatController/auditWechat")
    Call<BaseResultInfo> auditManuscript(@FieldMap Map<String, Object> map);

    /**
     * 申请修改
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/lockOrUnlockManuscript")
    Call<BaseResultInfo> lockOrUnlockManuscript(@Field("mainGuid") String mainGuid, @Field("privilegeIds") boolean privilegeIds, @Field("lockOrUnlock") boolean lockOrUnlock);

    /**
     * 锁定稿件
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/lockOrUnlockManuscript")
    Call<BaseResultInfo> lockOrUnlockManuscript(@Field("mainGuid") String mainGuid, @Field("privilegeIds") String ids, @Field("lockOrUnlock") boolean lockOrUnlock);

    /**
     * 撤回稿件
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/revokeManuscriptMain")
    Call<BaseResultInfo> revokeManuscriptMain(@Field("mainGuid") String mainGuid);

    /**
     * 退回审核任务
     */
    @FormUrlEncoded
    @POST("CensorController/backCensorTask")
    Call<BaseResultInfo> backCensorTask(@Field("mainGuid") String mainGuid, @Field("mainType") String mainType);

    /**
     * 批量发布
     */

    @POST("WechatNewTargetController/batchDistributeToPlatform")
    Call<BaseResultInfo> batchDistributeToPlatform(@Body BatchDistributeToPlatformReq batchDistributeToPlatformReq);


    /**
     * 获取审核详情状态
     */
    @FormUrlEncoded
    @POST("CensorController/getCensorDetailOpition")
    Call<CensorDetailOpitionInfo> getCensorDetailOpition(@Field("taskGuid") String taskGuid);

    /**
     * 获取审核策略
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/censorStrategyExist")
    Call<WeixinCensorStrategyInfo> censorStrategyExist(@Field("mainGuid") String mainGuid);

    /**
     * 公共接口 获取内容通栏中的栏目并一级一级筛选
     */
    @FormUrlEncoded
    @POST("UserInfoController/getCreFolder")
    Call<WeixinFolderInfo> getCreFolder(@FieldMap Map<String, Object> objectMap);

    /**
     * 获取日志
     */
    @FormUrlEncoded
    @POST("NewTargetController/getManuscriptNewTargetByPage")
    Call<WeixinNewTargetInfo> getManuscriptNewTargetByPage(@Field("mainGuid") String mainGuid, @Field("mbtStatus") int mbtStatus);

    // ***************************************************************************************
    // * ***************************************************************************************
    // * 微信-微信组合
    // * ***************************************************************************************

    /**
     * 获取目标系统 即引用
     */
    @FormUrlEncoded
    @POST("CreTargetController/getCreTargetSystemArr")
    Call<CreTargetSystemArrInfo> getCreTargetSystemArr(@Field("columnIds") String columnIds, @Field("mainGuids") String mainGuids, @Field("creTargetType") String type);

    /**
     * 微信组合 从回收站真实删除
     */
    @FormUrlEncoded
    @POST("WechatRecycleController/deleteWechatCombinationReal")
    Call<BaseResultInfo> deleteWechatCombinationReal(@Field("ctGuids") String ctGuids);

    /**
     * 微信稿件工作台 公众号组合分组
     */
    @FormUrlEncoded
    @POST("WechatCombinationController/getWechatCombinationByPage")
    Call<WeixinCombinationListInfo> getWechatCombinationByPage(@FieldMap Map<String, Object> map);

    /**
     * 微信稿件工作台 公众号组合文件
     */
    @FormUrlEncoded
    @POST("WechatCombinationController/getWechatCombinationWithDetailByPage")
    Call<WeixinCombinationListInfo> getWechatCombinationWithDetailByPage(@FieldMap Map<String, Object> map);


    /**
     * 审核任务是否可审核
     */
    @FormUrlEncoded
    @POST("CensorController/isCanAuditTask")
    Call<BaseResultInfo> isCanAuditTask(@Field("taskGuid") String taskGuid);

    /**
     * 微信增加公众号组合文件
     */
    @POST("WechatCombinationController/addRelation")
    Call<BaseResultInfo> addRelation(@Body WeixinCombinationAddReq weixinCombinationAddReq);

    /**
     * 微信增加公众号组合
     */
    @POST("WechatCombinationController/saveOrUpdateWechatCombination")
    Call<BaseResultInfo> saveOrUpdateWechatCombination(@Body WeixinCombinationSaveReq weixinCombinationSaveReq);

    /**
     * 微信保存公众号组合
     */
    @POST("WechatCombinationController/saveOrUpdateWechatCombination")
    Call<BaseResultInfo> saveOrUpdateWechatCombination(@Body WeixinSaveCombinationReq weixinSaveCombinationReq);

    /**
     * 微信稿件 根据Guid获取公众号组合
     */
    @FormUrlEncoded
    @POST("WechatCombinationController/getCombinationByCtGuid")
    Call<WeixinCombinationDetailInfo> getCombinationByCtGuid(@Field("ctGuid") String ctGuid);

    /**
     * 微信组合工作台 逻辑删除 / 还原
     */
    @FormUrlEncoded
    @POST("WechatCombinationController/deleteOrRestoreCombination")
    Call<BaseResultInfo> deleteOrRestoreCombination(@Field("ctGuids") String guids, @Field("mainIsDeleted") int mainIsDeleted);

    /**
     * 微信移除公众号组合文件
     */
    @FormUrlEncoded
    @POST("WechatCombinationController/unQuoteRelation")
    Call<BaseResultInfo> unQuoteRelation(@Field("wcCtGuid") String wcCtGuid, @Field("wcCtrGuid") String wcCtrGuid);

    /**
     * 微信组合 清空回收站
     */
    @POST("WechatRecycleController/clearCombinationRecycle")
    Call<BaseResultInfo> clearCombinationRecycle();

    /**
     * 微信稿件工作台 公众号组合提交
     */
    @FormUrlEncoded
    @POST("WechatCombinationController/submitConbination")
    Call<BaseResultInfo> submitConbination(@FieldMap Map<String, Object> map);

    /**
     * 微信组合工作台 审核稿件
     */
    @FormUrlEncoded
    @POST("WechatCombinationController/auditConbination")
    Call<BaseResultInfo> auditConbination(@FieldMap Map<String, Object> map);

    /**
     * 批量分发 / 定时分发
     */
    @FormUrlEncoded
    @POST("WechatNewTargetController/batchDistribute")
    Call<BaseResultInfo> batchDistribute(@FieldMap Map<String, Object> map);

    /**
     * 批量分发 / 定时分发
     */
    @POST("NewTargetController/operatorNewTargetTimer")
    Call<BaseResultInfo> operatorNewTargetTimer(@Body List<OperatorNewTargetTimerReq> map);

    /**
     * 获取参数
     */
    @FormUrlEncoded
    @POST("ParameterController/getParameter")
    Call<GetParamInfo> getParameter(@Field("parameterCode") String parameterCode);

    /**
     * 微信组合获取审稿人员
     */
    @FormUrlEncoded
    @POST("WechatCombinationController/getCensorPersonList")
    Call<WeixinCensorPersonInfo> getCombinationCensorPersonList(@Field("mainGuid") String mainGuid, @Field("columnId") String columnId);

    /**
     * 检查微信组合稿件的审核策略
     */
    @FormUrlEncoded
    @POST("WechatCombinationController/censorStrategyExist")
    Call<WeixinCombinationCensorStrategyInfo> censorStrategyExist(@Field("wcCtGuid") String wcCtGuid, @Field("wcColumnId") String wcColumnId);

    /**
     * 渠道接口
     */
    @GET("CreDistributeController/getChannels")
    Call<ChannelsInfo> getChannels(@Query("channelType") String channelType);

    /**
     * 修复错词返回结果
     */
    @FormUrlEncoded
    @POST("LvController/getManuscriptDocCorrectResult")
    Call<BaseResultInfo<String>> getManuscriptDocCorrectResult(@Field("taskId") String taskId);

    /**
     * 添加纠错任务
     */
    @FormUrlEncoded
    @POST("LvController/addDocCorrectTask")
    Call<BaseResultInfo<String>> addDocCorrectTask(@Field("text") String text,
                                                   @Field("serverCode") String serverCode, @Field("mainGuid") String mainGuid);


    /**
     * 获取评论列表
     */
    @FormUrlEncoded
    @POST("CommentController/getCommentByPage")
    Call<CommentInfo> getCommentByPage(@Field("currentPage") int currentPage,
                                       @Field("pageSize") int pageSize,
                                       @Field("mainGuid") String mainGuid);

    /**
     * 评论点赞/取消点赞
     */
    @FormUrlEncoded
    @POST("CommentController/putOrPostComment")
    Call<BaseResultInfo> putOrPostComment(@FieldMap Map<String, Object> objectMap);

}
