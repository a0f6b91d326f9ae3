/*
 * Retrofit service interface for the link-manuscript screens: login by key, lock and revoke
 * checks, editing and submitting, censor tasks, channel lookup, operate permissions and channel
 * revocation. Every path is relative, so it resolves against the base URL of the Retrofit instance
 * that builds the proxy, and some paths add their own server prefix on top of that. Each method
 * only returns an unexecuted Call, which the caller must execute or enqueue. Methods marked
 * @FormUrlEncoded send form fields, and Retrofit rejects a null key or value in a @FieldMap.
 * Methods taking @Body hand the whole object to the configured converter.
 */
package com.dy.vertiness.wailiangao.http;

import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.tonggao.main.info.TonggaoLoginBycasInfo;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.modify.info.TonggaoCensorStrategyInfo;
import com.dy.vertiness.wailiangao.info.DistributeRevokeReq;
import com.dy.vertiness.wailiangao.info.GetManuscriptOperateResp;
import com.dy.vertiness.wailiangao.info.GetRevokeChannelsResp;
import com.dy.vertiness.wailiangao.ui.detail.model.GetLinkDetailResp;
import com.dy.vertiness.wailiangao.ui.detail.model.UpdateLinkDetail;
import com.dy.vertiness.wailiangao.ui.detail.model.UpdateLinkDetailReq;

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
import retrofit2.http.Query;

/**
 * 外联稿相关请求接口
 */
public interface WailianApiInterf {
    /**
     * 通稿获取权限
     */
    @FormUrlEncoded
    @POST("UserInfoController/loginBycas")
    Call<TonggaoLoginBycasInfo> loginBycas(@Field("cloudType") boolean cloudType, @Field("key") String key, @Field("orgCode") String orgCode);

    /**
     * 通知权限回调接口
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/lockOrUnlockManuscript")
    Call<BaseResultInfo> lockOrUnlockManuscript(@Field("mainGuid") String mainGuid, @Field("privilegeIds") String privilegeIds, @Field("lockOrUnlock") boolean lockOrUnlock);

    /**
     * 是否可以锁定稿件
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/isRevokeManuscript")
    Call<BaseResultInfo> isRevokeManuscript(@Field("mainGuid") String mainGuid);

    /**
     * 编辑外联稿  提交按钮
     */
    @FormUrlEncoded
    @POST("linkManuscript/submitManuscript")
    Call<BaseResultInfo> submitManuscript(@FieldMap Map<String, Object> map);

    /**
     * 编辑外联稿  保存按钮
     */
    @FormUrlEncoded
    @POST("linkManuscript/auditManuscript")
    Call<BaseResultInfo> auditManuscript(@FieldMap Map<String, Object> map);

    /**
     * 编辑外联稿
     */
    @POST("linkManuscript")
    Call<UpdateLinkDetail> createLink(@Body UpdateLinkDetailReq updateLinkDetailReq);

    /**
     * Same relative path as createLink; only the HTTP method differs, PUT here against POST there,
     * so the server tells update from create by the verb. The whole request object goes out as the
     * body, not as form fields.
     */
    @PUT("linkManuscript")
    Call<UpdateLinkDetail> updateLinkDetail(@Body UpdateLinkDetailReq linkDetailReq);

    /**
     * 外联稿详情
     */
    @GET("linkManuscript/{id}")
    Call<GetLinkDetailResp> getLinkDetail(@Path("id") String id);

    /**
     * 回收任务
     */
    @FormUrlEncoded
    @POST("CensorController/backCensorTask")
    Call<BaseResultInfo> backCensorTask(@Field("mainGuid") String mainGuid, @Field("mainType") String mainType);

    /**
     * 删除稿件
     */
    @FormUrlEncoded
    @POST("dyeducationeditserver/app/v1/manuscript/deleteManuscript")
    Call<BaseResultInfo> deleteManuscript(@Field("mainGuid") String mainGuid);

    /**
     * 根据条件获取渠道
     */
    @GET("CreDistributeController/getChannels")
    Call<ChannelsInfo> getChannels(@Query("channelType") String channelType);

    /**
     * 撤回主稿
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/revokeManuscriptMain")
    Call<BaseResultInfo> revokeManuscriptMain(@Field("mainGuid") String mainGuid);

    /**
     * 判断主稿是否有审核层
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/censorStrategyExist")
    Call<TonggaoCensorStrategyInfo> censorStrategyExist(@Field("mainGuid") String mainGuid);

    /**
     * 审核
     */
    @FormUrlEncoded
    @POST("CensorController/getCensorDetailOpition")
    Call<CensorDetailOpitionInfo> getCensorDetailOpition(
            @Field("taskGuid") String taskGuid);
    /**
     * 撤签时获取已投放得渠道
     */
    @POST("dyeducationeditserver/app/v1/credistribute/getRevokeChannels")
    @FormUrlEncoded
    Call<GetRevokeChannelsResp> getRevokeChannels(@Field("mainGuid") String mainGuid);

    /**
     * 外联稿获取可操作权限
     */
    @POST("dyeducationeditserver/app/v1/manuscript/getManuscriptOperateList")
    @FormUrlEncoded
    Call<GetManuscriptOperateResp> getManuscriptOperateList(@FieldMap Map<String, Object> params);

    /**
     * 见子稿面判断稿件是否可以被编辑
     */
    @POST("CensorController/isCanAuditTask")
    @FormUrlEncoded
    Call<BaseResultInfo> isCanAuditTask(@Field("taskGuid") String taskGuid);

    /**
     * 撤签
     */
    @POST("dyeducationeditserver/app/v1/credistribute/distributeRevoke")
    Call<BaseResultInfo> distributeRevoke(@Body DistributeRevokeReq distributeRevokeReq);


}
