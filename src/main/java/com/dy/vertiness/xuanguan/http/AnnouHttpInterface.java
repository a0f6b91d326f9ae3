/*
 * Declares Retrofit endpoints for announcements, topics, enumerations, organizations and
 * privileges; Retrofit builds the implementation and resolves each relative path against the base
 * URL set on its builder. Every method returns a Call that does nothing until the caller executes
 * or enqueues it, and each Call runs only once. Create and edit share the annou path and differ
 * only by POST versus PUT, while details and delete share annou/{annouGuid} via GET versus DELETE.
 * Withdraw and publish send no body; the guid travels only in the path.
 */
package com.dy.vertiness.xuanguan.http;

import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.report.main.info.EnumeratedInfo;
import com.dy.vertiness.xuanguan.annou.model.AnnouOrgReq;
import com.dy.vertiness.xuanguan.annou.model.AnnouReq;
import com.dy.vertiness.xuanguan.annou.model.GetAnnouDetailsResp;
import com.dy.vertiness.xuanguan.topic.model.LoadPrivilegeListReq;
import com.dy.vertiness.xuanguan.topic.model.LoadPrivilegeListResp;
import com.dy.vertiness.xuanguan.xuanguanmanage.model.GetNewAnnouListResp;
import com.dy.vertiness.xuanguan.xuanguanmanage.model.GetTopicItemInfo;
import com.dy.vertiness.xuanguan.xuanguanmanage.model.QueryTopicDataResp;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Query parameters passed as null are left out of the URL by Retrofit, so list filters can be
 * skipped with null, while a null Path value makes building the request fail. getNewsClass and
 * getNewTopicList carry fixed query strings in their annotations, so their paging and filters
 * cannot change per call; for example, getNewTopicList always asks for page 1 with 5 items.
 * loadAnnouOrg sends a text/plain content type header and gets the body back as a raw String
 * rather than a mapped object.
 */
public interface AnnouHttpInterface {
    /**
     * 获取新闻类别
     */
    @POST("EnumeratedController/getEnumerated?enumeratedType=PROPA_NEWSCLASS&appGuid=PID_Fast_PropaTopic")
    Call<EnumeratedInfo> getNewsClass();

    /**
     * 公告选题列表请求
     *
     * @param currentPage       当前页
     * @param pageSize          每页显示数量
     * @param topicReportTimeStart       过滤时间最小值
     * @param topicReportTimeEnd       过滤时间最大值
     * @param topicStatus 选题状态
     * @param topicImportant      重要性
     * @param searchContent     标题模糊查询
     * @param topicNewsClass    新闻类别
     */
    @GET("dypropagandaservice/api/topic/list")
    Call<BaseResultInfo<GetTopicItemInfo>> getAnnouTopicList(
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize,
            @Query("topicReportTimeStart") String topicReportTimeStart,
            @Query("topicReportTimeEnd") String topicReportTimeEnd,
            @Query("topicStatus") String topicStatus,
            @Query("topicImportant") String topicImportant,
            @Query("searchContent") String searchContent,
            @Query("topicNewsClass") String topicNewsClass
    );

    /**
     * 公告详情请求
     *
     * @param annouGuid 公告编号
     */
    @GET("dypropagandaservice/api/annou/{annouGuid}")
    Call<BaseResultInfo<GetAnnouDetailsResp>> getAnnouDetails(@Path("annouGuid") String annouGuid);

    /**
     * 获取新公告列表
     *
     * @param currentPage       当前页
     * @param pageSize          每页显示数量
     * @param annouStatus     公告状态
     * @param searchContent     标题模糊查询
     * @param timeStart     时间最小值
     * @param timeEnd    时间最大值
     */
    @GET("dypropagandaservice/api/annou/list")
    Call<BaseResultInfo<GetNewAnnouListResp>> getNewAnnouList(
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize,
            @Query("annouStatus") String annouStatus,
            @Query("searchContent") String searchContent,
            @Query("timeStart") String timeStart,
            @Query("timeEnd") String timeEnd
    );

    /**
     * 刷新公告选题列表请求
     */
    @GET("dypropagandaservice/api/topic/list?currentPage=1&pageSize=5&annouStatus=2")
    Call<BaseResultInfo<GetTopicItemInfo>> getNewTopicList();

    /**
     * 查询时间段内的选题数据
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     */
    @GET("dypropagandaservice/api/topic/{startDate}/{endDate}")
    Call<BaseResultInfo<List<QueryTopicDataResp>>> queryNewTopicData(
            @Path("startDate") String startDate,
            @Path("endDate") String endDate
    );

    /**
     * 发布公告
     *
     * @param annouReq 公告请求体
     */
    @POST("dypropagandaservice/api/annou")
    Call<BaseResultInfo> annou(@Body AnnouReq annouReq);

    /**
     * 撤回公告
     *
     * @param annouGuid 公告编号
     */
    @PUT("dypropagandaservice/api/annou/withdraw/{annouGuid}")
    Call<BaseResultInfo> withdrawAnnou(@Path("annouGuid") String annouGuid);

    /**
     * 删除公告
     *
     * @param annouGuid 公告编号
     */
    @DELETE("dypropagandaservice/api/annou/{annouGuid}")
    Call<BaseResultInfo> deleteAnnou(@Path("annouGuid") String annouGuid);

    /**
     * 发布已有公告
     *
     * @param annouGuid 公告编号
     */
    @PUT("dypropagandaservice/api/annou/publish/{annouGuid}")
    Call<BaseResultInfo> publishAnnou(@Path("annouGuid") String annouGuid);

    /**
     * 修改公告
     *
     * @param annouReq 公告请求体
     */
    @PUT("dypropagandaservice/api/annou")
    Call<BaseResultInfo> updateAnnou(@Body AnnouReq annouReq);

    /**
     * 加载组织机构
     */
    @Headers({"Content-Type:text/plain;charset=utf-8"})
    @POST("usermanager/api/authorization/organization/load")
    Call<String> loadAnnouOrg(@Body AnnouOrgReq loadAnnouOrgReq);

    /**
     * 获取用户权限列表
     */
    @POST("dyportalserver/DucpUserController/loadPrivilegeList")
    Call<LoadPrivilegeListResp> loadPrivilegeList(@Body LoadPrivilegeListReq loadPrivilegeListReq);
}
