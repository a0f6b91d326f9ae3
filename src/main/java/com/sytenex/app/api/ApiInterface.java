package com.sytenex.app.api;

// The server paths below are this project's own choice (the real server is not available); the
// backend stand-in in stubs/java/com/sytenex/backend serves the same paths.

import com.dy.vertiness.report.main.info.ParameterInfo;
import com.dy.vertiness.tonglian.main.info.GetPrivilegeByUserIdInfo;
import com.dy.vertiness.topic.ui.detail.mission.model.AddMissionResourceReq;
import com.dy.vertiness.topic.ui.detail.mission.model.GetMissionInfoReq;
import com.dy.vertiness.topic.ui.detail.mission.model.GetMissionInfoResp;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionBaseInfoReq;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionBaseInfoResp;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionCompleteResp;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionLogComment;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionLogCommentResp;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionLogReq;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionLogResp;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionReq;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionResourceResp;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionResp;
import com.dy.vertiness.topic.ui.detail.mission.model.NewMissionResp;
import com.dy.vertiness.topic.ui.detail.mission.model.SendMissionReq;
import com.dy.vertiness.topic.ui.detail.mission.model.SendMissionResp;
import com.dy.vertiness.topic.ui.detail.mission.model.UpdateMissionReq;
import com.dy.vertiness.topic.ui.detail.mission.model.UpdateMissionResp;
import com.sytenex.app.ui.Login.Model.CheckPhoneBindReq;
import com.sytenex.app.ui.Login.Model.CheckPhoneBindResp;
import com.sytenex.app.ui.Login.Model.GetOrgsResp;
import com.sytenex.app.ui.Login.Model.PrivateLoginReq;
import com.sytenex.app.ui.Login.Model.PrivateLoginResp;
import com.sytenex.app.ui.Login.Model.ScanLoginBody;
import com.sytenex.app.ui.Login.Model.UserBindingReq;
import com.sytenex.app.ui.Login.Model.UserBindingResp;
import com.sytenex.app.ui.Login.Presenter.UserBindingAccountsReq;
import com.sytenex.app.ui.Login.Presenter.UserBindingAccountsResp;
import com.sytenex.app.ui.calendar.model.AddCalendarReq;
import com.sytenex.app.ui.calendar.model.CalendarDeleteBean;
import com.sytenex.app.ui.calendar.model.CalendarModifyBean;
import com.sytenex.app.ui.calendar.model.CalendarSuccessBean;
import com.sytenex.app.ui.calendar.model.GetCalendarDetailResp;
import com.sytenex.app.ui.calendar.model.GetCalendarListResp;
import com.sytenex.app.ui.calendar.model.UpdateCalendarReq;
import com.sytenex.app.ui.censor.model.CensorTaskInfo;
import com.sytenex.app.ui.censor.model.CensorTaskListReq;
import com.sytenex.app.ui.censor.model.CensorTaskListResp;
import com.sytenex.app.ui.censor.model.GetCensorColumnListResp;
import com.sytenex.app.ui.censor.model.GetCensorResultListResp;
import com.sytenex.app.ui.censor.model.GetVCRTaskListResp;
import com.sytenex.app.ui.censor.model.GetVideoAIListReq;
import com.sytenex.app.ui.censor.model.GetVideoAIListResp;
import com.sytenex.app.ui.censor.model.HistoryCensorResultResp;
import com.sytenex.app.ui.censor.model.InsertCensorReq;
import com.sytenex.app.ui.censor.model.InsertCensorResp;
import com.sytenex.app.ui.censor.model.SubmitAuditResultReq;
import com.sytenex.app.ui.center.Model.BindPhoneInfo;
import com.sytenex.app.ui.center.Model.BindPhoneReq;
import com.sytenex.app.ui.center.Model.BindSearchInfo;
import com.sytenex.app.ui.center.Model.GetUserInfoResp;
import com.sytenex.app.ui.center.Model.ModPswInfo;
import com.sytenex.app.ui.center.Model.ModPswReq;
import com.sytenex.app.ui.community.model.CommunityCommentListReq;
import com.sytenex.app.ui.community.model.CommunityCommentListResp;
import com.sytenex.app.ui.community.model.CommunityDetail;
import com.sytenex.app.ui.community.model.CommunityDetailReq;
import com.sytenex.app.ui.community.model.CommunityItem;
import com.sytenex.app.ui.community.model.CommunityListReq;
import com.sytenex.app.ui.community.model.DoPraiseReq;
import com.sytenex.app.ui.community.model.DoPraiseResp;
import com.sytenex.app.ui.community.model.PublishCommunityReq;
import com.sytenex.app.ui.community.model.PublishCommunityResp;
import com.sytenex.app.ui.community.model.SendCommentReq;
import com.sytenex.app.ui.community.model.SendCommentResp;
import com.sytenex.app.ui.discovery.Model.GetClueNewsDetailResp;
import com.sytenex.app.ui.discovery.Model.GetClueNewsSearchReq;
import com.sytenex.app.ui.discovery.Model.GetClueNewsSearchResp;
import com.sytenex.app.ui.discovery.Model.GetMediaTypeListResp;
import com.sytenex.app.ui.discovery.Model.NewsTokenReq;
import com.sytenex.app.ui.discovery.Model.NewsTokenResp;
import com.sytenex.app.ui.dyim.contactlist.domain.EnterpriseUsersResp;
import com.sytenex.app.ui.dyim.contactlist.domain.GetOrgUsersListResp;
import com.sytenex.app.ui.dyim.contactlist.domain.GetOrganizationUnitResp;
import com.sytenex.app.ui.dyim.contactlist.domain.GetUserOrgnizationResp;
import com.sytenex.app.ui.dyim.contactlist.domain.GetUserUnitResp;
import com.sytenex.app.ui.dyim.contactlist.domain.QueryUsersResp;
import com.sytenex.app.ui.home.model.MessageCountReq;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
import com.sytenex.app.ui.logincopy.model.GetOauthTokenResp;
import com.sytenex.app.ui.logincopy.model.GetTenantsResp;
import com.sytenex.app.ui.logincopy.model.GetVersionFunctionResp;
import com.sytenex.app.ui.mediaqualification.model.DoAuditReq;
import com.sytenex.app.ui.mediaqualification.model.DoAuditResp;
import com.sytenex.app.ui.mediaqualification.model.MediaQulificationReq;
import com.sytenex.app.ui.mediaqualification.model.MediaQulificationResp;
import com.sytenex.app.ui.mission3.model.OperateMissionReq;
import com.sytenex.app.ui.missionnotification.model.AllreadReq;
import com.sytenex.app.ui.missionnotification.model.AllreadResp;
import com.sytenex.app.ui.missionnotification.model.MarkReadReq;
import com.sytenex.app.ui.missionnotification.model.MissionNotificationReq;
import com.sytenex.app.ui.missionnotification.model.MissionNotificationResp;
import com.sytenex.app.ui.missionnotification.model.QueryNoticeConfigReq;
import com.sytenex.app.ui.missionnotification.model.QueryNoticeConfigResp;
import com.sytenex.app.ui.missionnotification.model.QueryNotificationReq;
import com.sytenex.app.ui.missionnotification.model.UnreadNotificationReq;
import com.sytenex.app.ui.missionnotification.model.UnreadNotificationResp;
import com.sytenex.app.ui.missionnotification.model.UpdateNoticeConfigReq;
import com.sytenex.app.ui.missionnotification.model.UpdateServiceStatusReq;
import com.sytenex.app.ui.mycommunity.model.CommunityReportReq;
import com.sytenex.app.ui.mycommunity.model.CommunityReportResp;
import com.sytenex.app.ui.mycommunity.model.DeleteCommunityReq;
import com.sytenex.app.ui.mycommunity.model.DeleteCommunityResp;
import com.sytenex.app.ui.newwork.model.FrequencyReq;
import com.sytenex.app.ui.newwork.model.GetReportParamResp;
import com.dy.vertiness.report.main.info.QueryMyselfTopicReq;
import com.sytenex.app.ui.newwork.model.QueryMyselfTopicResp;
import com.sytenex.app.ui.quanshionline.model.GetCydelixUserInfo;
import com.sytenex.app.ui.quanshionline.model.GetCydelixUserReq;
import com.sytenex.app.ui.quanshionline.model.JoinMeetingInfo;
import com.sytenex.app.ui.quanshionline.model.JoinMeetingReq;
import com.sytenex.app.ui.resourcemap.model.GetAuthListResp;
import com.sytenex.app.ui.resourcemap.model.GetGpsHistoryResp;
import com.sytenex.app.ui.resourcemap.model.GetGpsListResp;
import com.sytenex.app.ui.resourcemap.model.GetImTeamRoomList;
import com.sytenex.app.ui.resourcemap.model.GetRangeMissionResp;
import com.sytenex.app.ui.resourcemap.model.GetSpecDosageResp;
import com.sytenex.app.ui.resourcemap.model.UploadUserStatusReq;
import com.sytenex.app.ui.resourcemap.model.imbean.AddImRoomCallReq;
import com.sytenex.app.ui.resourcemap.model.imbean.AddImRoomCallResp;
import com.sytenex.app.ui.suggest.model.SendFeedBackReq;
import com.sytenex.app.ui.suggest.model.SendFeedBackResp;
import com.sytenex.app.ui.userregister.Model.CheckCodeReq;
import com.sytenex.app.ui.userregister.Model.CheckCodeResp;
import com.sytenex.app.ui.userregister.Model.GetCodeReq;
import com.sytenex.app.ui.userregister.Model.GetCodeResp;
import com.sytenex.app.ui.userregister.Model.RegisterReq;
import com.sytenex.app.ui.userregister.Model.RegisterResp;
import com.sytenex.app.ui.userregister.Model.ResetPswReq;
import com.sytenex.app.ui.userregister.Model.ResetPswResp;
import com.sytenex.app.ui.work.Model.UploadLocation2Req;
import com.sytenex.app.ui.work.Model.UploadLocationReq;
import com.sytenex.app.ui.work.Model.UploadLocationResp;
import com.sytenex.app.ui.work.Model.WeatherResp;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit service for the app's own server. No path starts with a slash, so each resolves under
 * the base URL the caller hands to NetClient.
 */
public interface ApiInterface {

    //================ 登录 / 用户中心 ================

    /**
     * OAuth2 password grant. On a wrong password the server answers 400 with error_description.
     */
    @FormUrlEncoded
    @POST("uc/oauth/token")
    Call<GetOauthTokenResp> getOauthToken(@Field("grant_type") String grantType,
                                          @Field("username") String username,
                                          @Field("password") String password);

    //获取用户所属租户
    @GET("uc/api/v1/tenants")
    Call<GetTenantsResp> getTenants(@Query("loginType") String loginType, @Query("userId") String userId);

    //获取租户下的应用列表
    @GET("uc/api/v1/tenants/{tenantId}/apps")
    Call<GetAppListsResp> getAppLists(@Path("tenantId") String tenantId);

    //获取用户信息
    @GET("uc/api/v1/users/{userId}")
    Call<GetUserInfoResp> getUserInfo(@Path("userId") String userId, @Query("bidForward") int bidForward,
                                      @Query("orgCode") String orgCode);

    //获取版本功能
    @GET("uc/api/v1/version/functions")
    Call<GetVersionFunctionResp> getVersionFunction();

    //按账号查询所属机构
    @GET("uc/api/v1/orgs")
    Call<GetOrgsResp> getOrgs(@Query("account") String account, @Query("status") String status,
                              @Query("pageIndex") String pageIndex);

    @POST("uc/api/v1/user/privateLogin")
    Call<PrivateLoginResp> privateLogin(@Body PrivateLoginReq req);

    //校验手机号是否已绑定
    @POST("uc/api/v1/users/phone/validate")
    Call<CheckPhoneBindResp> validate(@Body CheckPhoneBindReq req);

    //扫码绑定
    @POST("uc/api/v1/qrcode/{qrcodeId}/binding")
    Call<UserBindingResp> userBinding(@Path("qrcodeId") String qrcodeId, @Body UserBindingReq req);

    //绑定账号
    @POST("uc/api/v1/users/binding/accounts")
    Call<UserBindingAccountsResp> userBindingAccounts(@Body UserBindingAccountsReq req);

    /**
     * Scan login: the full URL comes from the scanned code.
     */
    @POST
    Call<Map> scanLogin(@Url String url, @Body ScanLoginBody body);

    //================ 注册 / 找回密码 ================

    @POST("uc/api/v1/verifycode/send")
    Call<GetCodeResp> getCode(@Body GetCodeReq req);

    @POST("uc/api/v1/verifycode/check")
    Call<CheckCodeResp> checkCode(@Body CheckCodeReq req);

    @POST("uc/api/v1/user/register")
    Call<RegisterResp> register(@Body RegisterReq req);

    @POST("uc/api/v1/user/resetPassword")
    Call<ResetPswResp> resetPsw(@Body ResetPswReq req);

    //================ 个人中心 ================

    //查询绑定的手机号
    @GET("uc/api/v1/users/phone/bind")
    Call<BindSearchInfo> bindSearch(@Query("userId") String userId, @Query("idType") String idType,
                                    @Query("phone") String phone);

    @POST("uc/api/v1/users/phone/bind")
    Call<BindPhoneInfo> bindPhone(@Body BindPhoneReq req);

    @FormUrlEncoded
    @POST("uc/api/v1/users/phone/unbind")
    Call<BindSearchInfo> unBind(@Field("userId") String userId, @Field("idType") String idType,
                                @Field("phone") String phone);

    //修改密码
    @POST("uc/api/v1/users/password")
    Call<ModPswInfo> update(@Body ModPswReq req);

    //================ 通讯录 ================

    @GET("usermanager/api/v1/users")
    Call<GetOrgUsersListResp> getOrgUsersList(@Query("name") String name, @Query("orgCode") String orgCode,
                                              @Query("pageSize") String pageSize);

    @GET("usermanager/api/v1/users/enterprise")
    Call<EnterpriseUsersResp> getEnterpriseUsers(@Query("pageSize") int pageSize, @Query("orgCode") String orgCode);

    @GET("usermanager/api/v1/orgs")
    Call<GetOrganizationUnitResp> getOrganizationUnit(@Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex,
                                                      @Query("keyword") String keyword,
                                                      @Query("parent_org_code") String parentOrgCode,
                                                      @Query("with_self") int withSelf);

    @GET("usermanager/api/v1/users/{userId}/orgs")
    Call<GetUserOrgnizationResp> getUserOrgnization(@Path("userId") String userId, @Query("org_code") String orgCode,
                                                    @Query("level") int level);

    @GET("usermanager/api/v1/users/{userId}/units")
    Call<GetUserUnitResp> getUserUnit(@Path("userId") String userId, @Query("org_code") String orgCode,
                                      @Query("level") int level);

    @GET("usermanager/api/v1/users/search")
    Call<QueryUsersResp> queryUsers(@Query("keyword") String keyword, @Query("orgCode") String orgCode);

    //================ 任务 ================

    @POST("ducp_dco/sendMission")
    Call<SendMissionResp> sendMission(@Body SendMissionReq req, @Header("tenantid") String tenantId,
                                      @Header("userid") String userId);

    @POST("ducp_dco/updateMission")
    Call<UpdateMissionResp> updateMission(@Body UpdateMissionReq req, @Header("tenantid") String tenantId,
                                          @Header("userid") String userId);

    @POST("ducp_dco/getMission")
    Call<MissionResp> getMission(@Body MissionReq req);

    @POST("ducp_dco/getMissionBaseInfo")
    Call<MissionBaseInfoResp> getMissionBaseInfo(@Body MissionBaseInfoReq req);

    @POST("ducp_dco/missionInfo")
    Call<GetMissionInfoResp> getMissionInfo(@Body GetMissionInfoReq req);

    @POST("ducp_dco/missionInfo")
    Call<GetMissionInfoResp> getMissionInfo(@Body GetMissionInfoReq req, @Query("missionId") String missionId);

    @GET("ducp_dco/getMissionList")
    Call<NewMissionResp> getNewMissionList(@Query("userId") String missionType,
                                           @Query("tenantId") String searchInput,
                                           @Query("missionFrom") int missionFrom,
                                           @Query("missionStatus") int missionStatus,
                                           @Query("orderBy") String orderBy,
                                           @Query("deleteStatus") String sort,
                                           @Query("markTime") String page);

    @POST("ducp_dco/missionLog")
    Call<MissionLogResp> missionLog(@Body MissionLogReq req);

    @POST("ducp_dco/commentMission")
    Call<MissionLogCommentResp> commentMission(@Body MissionLogComment req);

    @POST("ducp_dco/operateMission")
    Call<MissionCompleteResp> operateMission(@Body OperateMissionReq req);

    @GET("ducp_dco/getMissionResource")
    Call<MissionResourceResp> getMissionResource(@Query("missionId") String missionId);

    @POST("ducp_dco/addMissionResource")
    Call<MissionLogCommentResp> addMissionResource(@Body AddMissionResourceReq req);

    @FormUrlEncoded
    @POST("ducp_dco/deleteMissionResource")
    Call<MissionLogCommentResp> deleteMissionResource(@Field("missionId") String missionId,
                                                      @Field("resourceId") String resourceId);

    //================ 任务通知 ================

    @POST("notification/api/v1/mission")
    Call<MissionNotificationResp> getMissionNotification(@Body MissionNotificationReq req);

    @POST("notification/api/v1/unread")
    Call<UnreadNotificationResp> getUnreadNotification(@Body UnreadNotificationReq req);

    @POST("notification/api/v1/markAllRead")
    Call<AllreadResp> markAllread(@Body AllreadReq req);

    @POST("notification/api/v1/markRead")
    Call<String> markread(@Body MarkReadReq req);

    @POST("notification/api/v1/query")
    Call<String> queryNotification(@Body QueryNotificationReq req);

    @POST("notification/api/v1/query")
    Call<String> queryNotification(@Body QueryNotificationReq req, @Query("startDate") String startDate,
                                   @Query("endDate") String endDate);

    @POST("notification/api/v1/config/query")
    Call<QueryNoticeConfigResp> queryNoticeConfig(@Body QueryNoticeConfigReq req);

    @POST("notification/api/v1/config/update")
    Call<QueryNoticeConfigResp> updateNoticeConfig(@Body UpdateNoticeConfigReq req);

    @POST("notification/api/v1/config/serviceStatus")
    Call<QueryNoticeConfigResp> updateServiceStatus(@Body UpdateServiceStatusReq req);

    //================ 首页 / 工作台 ================

    //未读消息数
    @POST("message/api/v1/count")
    Call<String> count(@Body MessageCountReq req, @Header("token") String token,
                       @Header("timestamp") String timeStamp);

    //基地址已以 dyportalserver/ 结尾
    @FormUrlEncoded
    @POST("ParameterController/getParameter")
    Call<ParameterInfo> getParameter(@Field("parameterCode") String parameterCode);

    @POST("dyportalserver/AccessFrequencyController/accessFrequency")
    Call<Object> accessFrequency(@Body FrequencyReq req);

    @FormUrlEncoded
    @POST("dyportalserver/ParameterController/getReportParameter")
    Call<GetReportParamResp> getReportParam(@Field("parameterCode") String parameterCode,
                                            @Field("barcode") String barcode,
                                            @Field("tenantId") String tenantId);

    @POST("dyportalserver/TopicController/queryMyselfTopic")
    Call<QueryMyselfTopicResp> queryMyselfTopic(@Query("userId") String userId,
                                                @Query("createUserId") String createUserId,
                                                @Query("tenantId") String tenantId,
                                                @Body QueryMyselfTopicReq req);

    @GET("weather_mini")
    Call<WeatherResp> getWeather(@Query("city") String city);

    @POST("location/api/v1/upload")
    Call<UploadLocationResp> uploadLocation(@Body UploadLocationReq req);

    @POST("location/api/v1/upload2")
    Call<UploadLocationResp> uploadLocation2(@Body UploadLocation2Req req);

    //================ 日程 ================

    @POST("dyportalserver/CalendarController/addCalendar")
    Call<CalendarSuccessBean> addCalendar(@Body AddCalendarReq req);

    @POST("dyportalserver/CalendarController/updateCalendar")
    Call<CalendarModifyBean> updateCalendar(@Body UpdateCalendarReq req);

    @FormUrlEncoded
    @POST("dyportalserver/CalendarController/deleteCalendar")
    Call<CalendarDeleteBean> deleteCalendar(@Field("id") String id);

    @GET("dyportalserver/CalendarController/getCalendarDetail")
    Call<GetCalendarDetailResp> getCalendarDetail(@Query("id") String id);

    @GET("dyportalserver/CalendarController/getCalendarList")
    Call<GetCalendarListResp> getCalendarList(@Query("userId") String start, @Query("tenantId") String end,
                                              @Query("startDate") String moduleCode,
                                              @Query("endDate") String keyword);

    //================ 审核 ================

    @POST("censor/api/v1/task/list")
    Call<CensorTaskListResp> getCensorTaskList(@Body CensorTaskListReq req);

    @GET("censor/api/v1/task")
    Call<CensorTaskInfo> getCensorTask(@Query("taskId") String taskId);

    @FormUrlEncoded
    @POST("censor/api/v1/column/list")
    Call<GetCensorColumnListResp> getCensorColumnList(@Field("data") String data);

    @FormUrlEncoded
    @POST("censor/api/v1/result/detailList")
    Call<GetCensorResultListResp> getCensorResultDetailList(@Field("data") String data);

    @FormUrlEncoded
    @POST("censor/api/v1/result/history")
    Call<HistoryCensorResultResp> getHistoryCensorResult(@Field("data") String data);

    @POST("censor/api/v1/insert")
    Call<InsertCensorResp> insertCensor(@Body InsertCensorReq req);

    @POST("censor/api/v1/result/update")
    Call<InsertCensorResp> updateCensorResult(@Body InsertCensorReq req);

    @POST("censor/api/v1/audit/submit")
    Call<InsertCensorResp> submitAuditResult(@Body SubmitAuditResultReq req);

    @FormUrlEncoded
    @POST("censor/api/v1/delete")
    Call<InsertCensorResp> delCensor(@Field("id") String id);

    @POST("censor/api/v1/vcr/list")
    Call<GetVCRTaskListResp> getVCRTaskList(@Body GetVideoAIListReq req);

    @POST("censor/api/v1/videoai/list")
    Call<GetVideoAIListResp> getVideoAIInfoList(@Body GetVideoAIListReq req);

    @GET("censor/api/v1/privilege")
    Call<GetPrivilegeByUserIdInfo> getPrivilegeByUserId(@Query("userId") String userId);

    //================ 媒体资质 ================

    @POST("qualification/api/v1/audit/list")
    Call<MediaQulificationResp> getAuditList(@Body MediaQulificationReq req);

    @POST("qualification/api/v1/audit/do")
    Call<DoAuditResp> doAudit(@Body DoAuditReq req);

    @GET("qualification/api/v1/faceinfo")
    Call<String> getFaceInfo(@Query("taskId") String taskId);

    //================ 社区 ================

    @POST("community/api/v1/list")
    Call<CommunityItem> getCommunityList(@Body CommunityListReq req);

    @POST("community/api/v1/info")
    Call<CommunityDetail> getCommunityInfo(@Body CommunityDetailReq req);

    @POST("community/api/v1/comment/list")
    Call<CommunityCommentListResp> getCommunityCommentList(@Body CommunityCommentListReq req);

    @POST("community/api/v1/comment/send")
    Call<SendCommentResp> sendComment(@Body SendCommentReq req);

    @POST("community/api/v1/praise")
    Call<DoPraiseResp> doPraise(@Body DoPraiseReq req);

    @POST("community/api/v1/publish")
    Call<PublishCommunityResp> publishCommunity(@Body PublishCommunityReq req);

    @POST("community/api/v1/delete")
    Call<DeleteCommunityResp> deleteCommunity(@Body DeleteCommunityReq req);

    @POST("community/api/v1/report")
    Call<CommunityReportResp> communityReport(@Body CommunityReportReq req);

    //================ 线索 / 发现 ================

    @POST("clue/api/v1/newsToken")
    Call<NewsTokenResp> getNewsToken(@Body NewsTokenReq req);

    @GET("clue/api/v1/mediaTypes")
    Call<GetMediaTypeListResp> getMediaTypeList(@Header("Authorization") String token);

    @POST("clue/api/v1/news/search")
    Call<GetClueNewsSearchResp> getClueNewsSearch(@Header("Authorization") String token,
                                                  @Body GetClueNewsSearchReq req);

    @GET("clue/api/v1/news/detail")
    Call<GetClueNewsDetailResp> getClueNewsDetail(@Query("newsId") String newsId,
                                                  @Header("Authorization") String token);

    //================ 资源地图 ================

    @GET("resourcemap/api/v1/auth/list")
    Call<GetAuthListResp> getAuthList(@Query("account") String account, @Query("loginType") String loginType);

    @GET("resourcemap/api/v1/gps/list")
    Call<GetGpsListResp> getGpsList(@Query("account") String account, @Query("loginType") String loginType);

    @GET("resourcemap/api/v1/gps/history")
    Call<GetGpsHistoryResp> getGpsHistory(@Query("id") String id, @Query("account") String account,
                                          @Query("loginType") String loginType, @Query("type") String type,
                                          @Query("startTime") String startTime, @Query("endTime") String endTime);

    @GET("resourcemap/api/v1/mission/range")
    Call<GetRangeMissionResp> getRangeMission(@Query("account") String account,
                                              @Query("northLat") String northLat, @Query("northLon") String northLon,
                                              @Query("southLat") String southLat, @Query("southLon") String southLon,
                                              @Query("status") String status);

    @GET("resourcemap/api/v1/im/teamRooms")
    Call<GetImTeamRoomList> getImTeamRoomList(@Query("account") String account);

    @POST("resourcemap/api/v1/im/roomCall")
    Call<AddImRoomCallResp> addImRoomCall(@Body AddImRoomCallReq req);

    @GET("resourcemap/api/v1/spec/dosage")
    Call<GetSpecDosageResp> getSpecDosage(@Query("provider") String provider, @Query("specCode") String specCode,
                                          @Query("tenantId") String tenantId);

    @POST("resourcemap/api/v1/user/status")
    Call<UploadLocationResp> uploadUserStatus(@Body UploadUserStatusReq req);

    //================ 视频会议 ================

    @POST("meeting/api/v1/join")
    Call<JoinMeetingInfo> joinMeeting(@Body JoinMeetingReq req);

    @POST("meeting/api/v1/users/page")
    Call<GetCydelixUserInfo> queryCydelixUserPage(@Body GetCydelixUserReq req);

    //================ 意见反馈 ================

    @POST("dyportalserver/FeedbackController/sendFeedBack")
    Call<SendFeedBackResp> sendFeedBack(@Body SendFeedBackReq req);
}
