/*
 * Retrofit service interface for the Tonglian back end, with one POST method per endpoint. Each
 * method only builds a Call, and nothing is sent until the caller executes or enqueues it. The
 * paths are relative, so they resolve against the base URL of whatever Retrofit instance creates
 * the interface. Every method except getUserInfoMessageInfo is form-url-encoded. Single @Field
 * values are converted with their string form, so cloudType true is sent as "true" and an int
 * status 2 as "2". Responses are parsed into the info classes named in each return type.
 */
package com.dy.vertiness.tonglian.http;

import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.tonglian.main.info.GetAppointmanuscriptByPageInfo;
import com.dy.vertiness.tonglian.main.info.GetContributionsByPageInfo;
import com.dy.vertiness.tonglian.main.info.GetCreOrganization;
import com.dy.vertiness.tonglian.main.info.GetPrivilegeByUserIdInfo;
import com.dy.vertiness.tonglian.main.info.GetUserInfoMessageInfo;
import com.dy.vertiness.tonglian.main.info.StorageAddressInfo;
import com.dy.vertiness.tonglian.ui.create.info.AttachInfo;
import com.dy.vertiness.tonglian.ui.create.info.DetailAppointmanuscriptInfo;
import com.dy.vertiness.tonglian.ui.create.info.FileByConData;
import com.dy.vertiness.tonglian.ui.create.info.GonggaoDetailInfo;
import com.dy.vertiness.tonglian.ui.detail.info.AuditHistoryInfo;
import com.dy.vertiness.tonglian.ui.detail.info.GonggaoQianfaInfo;
import com.dy.vertiness.tonglian.ui.detail.info.HuifuDetailInfo;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The endpoints fall into three groups: contributions (paged list, detail, save, publish, audit,
 * delete), appointmanuscript entries and their replies (paged list, detail, save, audit, publish,
 * delete, history), and shared lookups (user info, privileges, organization tree, issue targets,
 * attachments, storage). Both the entries and their replies are addressed by Guid strings passed
 * back from earlier responses.
 */
public interface TonglianApiInterf {

    /**
     * 获取用户信息
     *
     * @return 获取用户信息请求
     */
    @POST("userInforController/getUserInforMessage")
    Call<GetUserInfoMessageInfo> getUserInfoMessageInfo();

    /**
     * 获取用户权限数据
     *
     * @return 返回权限数据
     */
    @FormUrlEncoded
    @POST("userInforController/getPrivilegeByUserId")
    Call<GetPrivilegeByUserIdInfo> getPrivilegeByUserId(
            @Field("key") String key);

    /**
     * 获取组织机构树
     *
     * @return 组织机构树数据
     */
    @FormUrlEncoded
    @POST("communalTreeController/getTreeAll")
    Call<GetCreOrganization> getCreOrganization(
            @Field("organizationJson") String organizationJson,
            @Field("cloudType") boolean cloudType,
            @Field("tenantId") String tenantId);

    /**
     * 根据组织机构获取签发人
     *
     * @param issueOrganizationId 组织机构ID
     */
    @FormUrlEncoded
    @POST("issueTargetController/getIssueTargetByOrganization")
    Call<GonggaoQianfaInfo> getIssueTargetByOrganization(
            @Field("issueOrganizationId") String issueOrganizationId);


    /**
     * 根据条件分页查询投稿表
     */
    @FormUrlEncoded
    @POST("communicationsSupplyController/getContributionsByPage")
    Call<GetContributionsByPageInfo> getContributions(@FieldMap Map<String, Object> stringObjectMap);

    /**
     * 预告分页查询接口
     */
    @FormUrlEncoded
    @POST("appointmanuscriptMainController/getAppointmanuscriptByPage")
    Call<GetAppointmanuscriptByPageInfo> getAppointmanuscriptByPage(@FieldMap HashMap<String, String> map);

    /**
     * 查询预告详情
     *
     * @param map 查询条件
     * @return 预告详情实体
     */
    @FormUrlEncoded
    @POST("appointmanuscriptMainController/detailAppointmanuscript2")
    Call<DetailAppointmanuscriptInfo> detailAppointmanuscript(@FieldMap HashMap<String, String> map);

    /**
     * 审核预告信息
     *
     * @param map 预告Guid 审核结果 审核意见
     * @return 处理结果
     */
    @FormUrlEncoded
    @POST("replyAppointmanuscriptConyroller/auditManuscript")
    Call<BaseResultInfo> auditManuscript(@FieldMap Map<String, Object> map);

    /**
     * 删除预告
     *
     * @param map 预告的Guid
     * @return 处理结果
     */
    @FormUrlEncoded
    @POST("appointmanuscriptMainController/deleteManuscript")
    Call<BaseResultInfo> deleteManuscript(@FieldMap HashMap<String, String> map);


    /**
     * 保存或更新预告
     *
     * @param map 预告内容
     * @return 是否成功
     */
    @FormUrlEncoded
    @POST("appointmanuscriptMainController/saveOeUpdateAppointmanuscript")
    Call<BaseResultInfo<String>> saveOeUpdateAppointmanuscript(@FieldMap HashMap<String, Object> map);

    /**
     * 保存或更新投稿
     *
     * @param map 投稿内容
     * @return 处理结果
     */
    @FormUrlEncoded
    @POST("communicationsSupplyController/saveOeUpdateContributions")
    Call<BaseResultInfo> saveOeUpdateContributions(@FieldMap Map<String, Object> map);

    /**
     * 删除投稿
     *
     * @param supplyGuid 投稿Guid
     * @return 操作结果
     */
    @FormUrlEncoded
    @POST("communicationsSupplyController/deleteContributions")
    Call<BaseResultInfo> deleteContributions(@Field("supplyGuid") String supplyGuid,
                                             @Field("supplyGuidType") int supplyGuidType);

    /**
     * 查询预告回复
     */
    @FormUrlEncoded
    @POST("replyAppointmanuscriptConyroller/detailReplyAppointmanuscript")
    Call<HuifuDetailInfo> detailReplyAppointmanuscript(@FieldMap HashMap<String, String> map);

    /**
     * 编辑预告回复信息
     *
     * @return 处理结果
     */
    @FormUrlEncoded
    @POST("replyAppointmanuscriptConyroller/saveReplyAppointmanuscript")
    Call<BaseResultInfo> saveReplyAppointmanuscript(@FieldMap HashMap<String, String> map);

    /**
     * 删除预告回复信息
     *
     * @param map 预告回复Guid
     * @return 处理结果
     */
    @FormUrlEncoded
    @POST("replyAppointmanuscriptConyroller/deleteReplyAppointmanuscript")
    Call<BaseResultInfo> deleteReplyAppointmanuscript(@FieldMap HashMap<String, Object> map);

    /**
     * Posts a reply Guid and a dUrl value as two form fields to the televisionIssueSupply
     * endpoint. The result is read into the plain BaseResultInfo, as with the other action
     * endpoints that return no typed payload.
     */
    @FormUrlEncoded
    @POST("appointmanuscriptMainController/televisionIssueSupply")
    Call<BaseResultInfo> televisionIssueSupply(@Field("replyGuid") String replyGuid,
                                               @Field("dUrl") String dUrl);

    /**
     * 发布投稿
     *
     * @param supplyGuid 投稿Guid
     * @param supid      投稿Guid类型
     * @param status     投稿状态
     * @return 处理结果
     */
    @FormUrlEncoded
    @POST("communicationsSupplyController/publishContributions")
    Call<BaseResultInfo> publishContributions(@Field("supplyGuid") String supplyGuid,
                                              @Field("supplyGuidType") int supid,
                                              @Field("supplyStatus") int status);

    /**
     * 审核投稿
     *
     * @param status     审核结果
     * @param auditcon   审核意见
     * @param supplyGuid 投稿Guid
     * @return 返回处理结果
     */
    @FormUrlEncoded
    @POST("communicationsSupplyController/auditContributions")
    Call<BaseResultInfo> auditContributions(@Field("tenantId") String tenantId,
                                            @Field("censorOpinion") String auditcon,
                                            @Field("censorResultType") int status,
                                            @Field("supplyGuid") String supplyGuid);

    /**
     * 查询投稿详情
     *
     * @return 返回详情
     */
    @FormUrlEncoded
    @POST("communicationsSupplyController/detailContributions")
    Call<GonggaoDetailInfo> detailContributions(@FieldMap Map<String, Object> map);

    /**
     * 保存预告回复对应上传的文件
     */
    @FormUrlEncoded
    @POST("upLoadController/insertAttachMentReply")
    Call<AttachInfo> insertAttachMentReply(@Field("newsFiles") String news);

    /**
     * 通过附件ID查询附件
     *
     * @return 附件实体
     */
    @FormUrlEncoded
    @POST("FileController/listVirtualRealFileByCondition")
    Call<FileByConData> listVirtualRealFileByCondition(@Field("virtualfileGuidArray") String guidArray);

    /**
     * 获取存储地址
     */
    @FormUrlEncoded
    @POST("StorageController/getStorage")
    Call<StorageAddressInfo> getStorage(@FieldMap Map<String, String> map);

    /**
     * 查询审核历史
     */
    @FormUrlEncoded
    @POST("replyAppointmanuscriptConyroller/detailsHistorical")
    Call<AuditHistoryInfo> detailsHistorical(@Field("mainGuid") String guid);

    /**
     * 发布预告
     *
     * @param map 预告Guid
     * @return 处理结果
     */
    @FormUrlEncoded
    @POST("appointmanuscriptMainController/publishAppointmanuscript")
    Call<BaseResultInfo> publishAppointmanuscript(@FieldMap HashMap<String, String> map);
}
