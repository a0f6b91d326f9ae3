/*
 * Declares the Retrofit endpoints for the topic workflow: submitting a topic for review, passing
 * or returning it, terminating or finishing it, and toggling its group. It also covers listing
 * manuscripts and works linked to a topic, adding or deleting such works, sharing details,
 * group-chat lookup, audit permission and calendar schedules. Three request styles are mixed: GET
 * with query parameters, POST with a serialized body, and one form-encoded POST. All paths are
 * relative and span several prefixes (topic, works, userManager, ducp_calendar and others), so
 * they resolve against the single base URL of the Retrofit instance that creates this interface.
 * Each method only builds a Call, which the caller must execute or enqueue.
 */
package com.dy.vertiness.topic.http;

import com.alnelix.bizbase.model.ShareDetailsReq;
import com.alnelix.bizbase.model.ShareDetailsResp;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.report.main.info.QueryMyselfTopicInfo;
import com.dy.vertiness.report.main.info.QueryMyselfTopicReq;
import com.dy.vertiness.topic.ui.detail.info.CheckGroupChatInfo;
import com.dy.vertiness.topic.ui.detail.info.TopicCalendarListInfo;
import com.dy.vertiness.topic.ui.detail.info.TopicCalendarListReq;
import com.dy.vertiness.topic.ui.detail.info.TopicCalendarReq;
import com.dy.vertiness.topic.ui.detail.info.TopicCalendarResp;
import com.dy.vertiness.topic.ui.detail.info.TopicManuscriptInfo;
import com.dy.vertiness.topic.ui.detail.info.TopicProfitInfo;
import com.dy.vertiness.topic.ui.profit.info.AddTopicProfitReq;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TopicApiInterf {

    /**
     * 提交选题
     *
     * @param topicGuid
     * @param superiorOrgCode
     * @param columnId
     * @return
     */
    @GET("topic/submitTopicToCensor")
    Call<BaseResultInfo> submitTopicToCensor(@Query("topicGuid") String topicGuid, @Query("orgCode") String superiorOrgCode, @Query("columnId") String columnId);

    /**
     * Review approval takes the same parameters as censorBackTopic below and differs only in path,
     * so the opinion text travels as a query parameter in both cases.
     */
    @GET("topic/censorPassTopic")
    Call<BaseResultInfo> censorPassTopic(@Query("topicGuid") String topicGuid, @Query("censorOpinion") String censorOpinion);

    /**
     * 打回
     *
     * @param topicGuid
     * @param censorOpinion
     * @return
     */
    @GET("topic/censorBackTopic")
    Call<BaseResultInfo> censorBackTopic(@Query("topicGuid") String topicGuid, @Query("censorOpinion") String censorOpinion);

    /**
     * 终止选题
     *
     * @param topicGuid
     * @return
     */
    @GET("topic/terminateTopic")
    Call<BaseResultInfo> terminateTopic(@Query("topicGuid") String topicGuid);


    /**
     * 完成选题
     *
     * @param topicGuid
     * @return
     */
    @GET("topic/finishTopic")
    Call<BaseResultInfo> finishTopic(@Query("topicGuid") String topicGuid);

    /**
     * 选题群组开关
     *
     * @param topicGuid
     * @param addGroup
     * @param orgCode
     * @return
     */
    @GET("topic/topicGroupSwitch")
    Call<BaseResultInfo> topicGroupSwitch(@Query("topicGuid") String topicGuid, @Query("addGroup") int addGroup, @Query("orgCode") String orgCode);


    @FormUrlEncoded
    @POST("HomeQueryManuscriptController/getManuscriptByPage")
    Call<TopicManuscriptInfo> getManuscriptByPage(@Field("currentPage") int currentPage, @Field("pageSize") int pageSize, @Field("mainFolderId") String topicGuid);
    /**
     * 获取我的创作稿件
     *
     * @param currentPage
     * @param pageSize
     * @param topicGuid
     * @return
     */
    @GET("works/queryWorksByTopicGuid")
    Call<TopicProfitInfo> queryWorksByTopicGuid(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("topicGuid") String topicGuid);

    /**
     * 分享详情
     *
     * @param pushGroupIdsReq
     * @return
     */
    @POST("userManager/api/v1/im/shareDetails")
    Call<ShareDetailsResp> shareDetails(@Body ShareDetailsReq pushGroupIdsReq);


    /**
     * Looks up group-chat data for an object. The int type is converted to its decimal string in
     * the query, and the result is a CheckGroupChatInfo rather than a plain id.
     */
    @GET("userManager/api/v1/imTeam")
    Call<CheckGroupChatInfo> getGroupChatId(@Query("objectId") String objectId, @Query("type") int type);

    /**
     * Reuses the QueryMyselfTopicReq and QueryMyselfTopicInfo models, so the request body and
     * paged result share their shape with the "my topics" query.
     */
    @POST("topic/queryCensorTopic")
    Call<QueryMyselfTopicInfo> queryCensorTopic(@Body QueryMyselfTopicReq queryCensorTopicReq);


    /**
     * Links a work to a topic using the body. The reply carries only the generic BaseResultInfo
     * status.
     */
    @POST("works/addTopicWorks")
    Call<BaseResultInfo> addTopicWorks(@Body AddTopicProfitReq profitReq);

    /**
     * Removes a topic–work link identified by twGuid alone; no topic GUID is sent.
     */
    @GET("works/deleteTopicWorks")
    Call<BaseResultInfo> deleteTopicWorks(@Query("twGuid") String twGuid);

    /**
     * @param topicGuid
     * @return 是否有审核权限
     */
    @GET("topic/canAuditTopic")
    Call<BaseResultInfo<Boolean>> canAuditTopic(@Query("topicGuid") String topicGuid);

    /**
     * Creates a calendar schedule entry from the body and returns it as a TopicCalendarResp.
     */
    @POST("ducp_calendar/api/v1/twSchedule/add")
    Call<TopicCalendarResp> addCalendar(@Body TopicCalendarReq calendarReq);

    /**
     * Sends userType in the URL query while the filter criteria travel in the JSON body of the
     * same POST.
     */
    @POST("ducp_calendar/api/v1/twSchedule/topicScheduleList")
    Call<TopicCalendarListInfo> topicScheduleList(@Query("userType") String userType, @Body TopicCalendarListReq calendarListReq);

}
