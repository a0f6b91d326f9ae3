/*
 * Declares the Retrofit endpoints used by the report screens, each returning an unexecuted Call
 * whose body type the client's converter builds from the response. Every path is relative, so it
 * resolves against the base URL of the Retrofit instance that implements the interface.
 * QueryMyselfTopicApi builds that instance through NetClient with ReportDataUtil.getBaseUrl(). No
 * request is sent until a caller enqueues or executes the returned Call. Parameters reach the
 * server in one of three ways: as form fields, as query-string values, or as a serialized request
 * body.
 */
package com.dy.vertiness.report.http;

import com.alnelix.bizbase.model.GetShareListResp;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.report.main.info.AllUserInfo;
import com.dy.vertiness.report.main.info.EnumeratedInfo;
import com.dy.vertiness.report.main.info.ParameterInfo;
import com.dy.vertiness.report.main.info.PrivilegesInfo;
import com.dy.vertiness.report.main.info.QueryMyselfTopicInfo;
import com.dy.vertiness.report.main.info.QueryMyselfTopicReq;
import com.dy.vertiness.report.main.info.UserColumnsInfo;
import com.dy.vertiness.report.ui.create.info.SaveOrCommitReportReq;
import com.dy.vertiness.report.ui.detail.info.DetailReportInfo;
import com.dy.vertiness.report.ui.resourcemap.model.ResourceReportReq;
import com.dy.vertiness.report.ui.resourcemap.model.ResourceReportResp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ReportApiInterf {


    /**
     * Plain GET with no parameters; the whole AllUserInfo result comes from the response body.
     */
    @GET("user/getAllUser")
    Call<AllUserInfo> getAllUser();

    @FormUrlEncoded
    @POST("EnumeratedController/getEnumerated")
    Call<EnumeratedInfo> getEnumerated(@Field("enumeratedType") String enumeratedType, @Field("appGuid") String appGuid);

    @FormUrlEncoded
    @POST("ParameterController/getParameter")
    Call<ParameterInfo> getParameter(@Field("parameterCode") String parameterCode);

    @GET("user/getPrivileges")
    Call<PrivilegesInfo> getPrivileges(@Query("queryUserId") String queryUserId,
                                   @Query("privilegeGroupCode") String privilegeGroupCode);


    /*我自己的话题列表*/
    @POST("topic/queryMyselfTopic")
    Call<QueryMyselfTopicInfo> queryMyselfTopic(@Body QueryMyselfTopicReq query);


    /**
     * The int paging values are always present in the URL. For example, pageStart 0 and pageSize
     * 20 append &pageStart=0&pageSize=20 after teamId and customType.
     */
    @GET("userManager/api/v1/im/shareDetails")
    Call<GetShareListResp> getShareList(@Query("teamId") String teamId,
                                        @Query("customType") int customType,
                                        @Query("pageStart") int pageStart,
                                        @Query("pageSize") int pageSize);


    /*保存话题/上报*/
    @POST("topic/saveOrCommitTopic")
    Call<BaseResultInfo<String>> saveOrCommitTopic(@Body SaveOrCommitReportReq query);

    /*保存草稿后更改上报*/
    @GET("topic/submitDraft")
    Call<BaseResultInfo> submitDraft(@Query("topicGuid") String topicGuid);

    /*逻辑删除*/
    @GET("topic/logicDeleteTopic")
    Call<BaseResultInfo> logicDeleteTopic(@Query("topicGuid") String topicGuid);

    /*恢复删除*/
    @GET("topic/recoverDeleteTopic")
    Call<BaseResultInfo> recoverDeleteTopic(@Query("topicGuid") String topicGuid);

    /*彻底删除*/
    @GET("topic/reallyDeleteTopic")
    Call<BaseResultInfo> reallyDeleteTopic(@Query("topicGuid") String topicGuid);


    /*撤回话题*/
    @GET("topic/withdrawTopic")
    Call<BaseResultInfo> withdrawTopic(@Query("topicGuid") String topicGuid);

    /*根据话题Guid获取话题详情*/
    @GET("topic/getTopicInfoByGuid")
    Call<DetailReportInfo> getTopicInfoByGuid(@Query("topicGuid") String topicGuid);

    /*获取用户栏目*/
    @GET("user/getUserColumns")
    Call<UserColumnsInfo> getUserColumns();

    /*解锁话题*/
    @GET("topic/unlockTopicAuto")
    Call<BaseResultInfo> unlockTopicAuto(@Query("userName") String username,
                                         @Query("topicGuid") String topicGuid);

    /**
     * The request object becomes the POST body through the instance's converter, and the reply is
     * unwrapped into BaseResultInfo carrying a ResourceReportResp.
     */
    @POST("topic/queryMapTopic")
    Call<BaseResultInfo<ResourceReportResp>> queryMapTopic(@Body ResourceReportReq resourceReportReq);

}
