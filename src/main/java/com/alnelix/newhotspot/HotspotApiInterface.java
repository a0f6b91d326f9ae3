package com.alnelix.newhotspot;

import com.alnelix.newhotspot.baoliao.model.BaoliaoCreateInfo;
import com.alnelix.newhotspot.baoliao.model.BaoliaoCreateReq;
import com.alnelix.newhotspot.baoliao.model.BaoliaoCredentialInfo;
import com.alnelix.newhotspot.baoliao.model.BaoliaoDetailInfo;
import com.alnelix.newhotspot.baoliao.model.BaoliaoListInfo;
import com.alnelix.newhotspot.baoliao.model.BaoliaoListReq;
import com.alnelix.newhotspot.baoliao.model.BaoliaoRelyReq;
import com.alnelix.newhotspot.baoliao.model.BaoliaoReplyInfo;
import com.alnelix.newhotspot.baoliao.model.BaoliaoSelectInfo;
import com.alnelix.newhotspot.board.model.AcountSearchInfo;
import com.alnelix.newhotspot.board.model.AddAccountReq;
import com.alnelix.newhotspot.board.model.AddBoardReq;
import com.alnelix.newhotspot.board.model.BoardAddInfo;
import com.alnelix.newhotspot.board.model.BoardModifyInfo;
import com.alnelix.newhotspot.board.model.BoardModifyReq;
import com.alnelix.newhotspot.boarddetail.info.BoardArticlesInfo;
import com.alnelix.newhotspot.boarddetail.info.BoardCountInfo;
import com.alnelix.newhotspot.boarddetail.info.BoardDetailInfo;
import com.alnelix.newhotspot.boarddetail.info.BoardScopeInfo;
import com.alnelix.newhotspot.boardlist.model.DeleteBoardResp;
import com.alnelix.newhotspot.boardlist.model.GetBillboardListResp;
import com.alnelix.newhotspot.eventtrace.model.EventTraceListResp;
import com.alnelix.newhotspot.eventtrace.model.GetEventTraceListReq;
import com.alnelix.newhotspot.hotclue.model.AllAreaClassifyResp;
import com.alnelix.newhotspot.hotclue.model.ClueAllContentClassifyResp;
import com.alnelix.newhotspot.hotclue.model.GetClueNewsDetailResp;
import com.alnelix.newhotspot.hotclue.model.GetClueNewsSearchReq;
import com.alnelix.newhotspot.hotclue.model.GetClueNewsSearchResp;
import com.alnelix.newhotspot.hotclue.model.GetMediaTypeListResp;
import com.alnelix.newhotspot.hotclue.model.GetSubscribeAreaResp;
import com.alnelix.newhotspot.hotclue.model.GetSubscribeContentResp;
import com.alnelix.newhotspot.hotclue.model.GetSubscribeSourceResp;
import com.alnelix.newhotspot.hotissue.api.HotTrendInfo;
import com.alnelix.newhotspot.hotissue.model.GetClassifyListResp;
import com.alnelix.newhotspot.hotissue.model.GetEmotionAttrResp;
import com.alnelix.newhotspot.hotissue.model.GetEventNewsReq;
import com.alnelix.newhotspot.hotissue.model.GetEventNewsResp;
import com.alnelix.newhotspot.hotissue.model.GetIssueListReq;
import com.alnelix.newhotspot.hotissue.model.GetIssueListResp;
import com.alnelix.newhotspot.hotissue.model.GetNewsMediaResp;
import com.alnelix.newhotspot.hotissue.model.GetProfileInfoResp;
import com.alnelix.newhotspot.hotissue.model.GetPubAreaResp;
import com.alnelix.newhotspot.hotissue.model.GetYuqingTrendResp;
import com.alnelix.newhotspot.hotissue.model.HotEventReq;
import com.alnelix.newhotspot.hotissue.model.HotEventVeinInfo;
import com.alnelix.newhotspot.hotissue.model.HotIssueInfo;
import com.alnelix.newhotspot.hotissue.model.HotIssueShareReq;
import com.alnelix.newhotspot.hotissue.model.HotParamerInfo;
import com.alnelix.newhotspot.hotissue.model.HotShareInfo;
import com.alnelix.newhotspot.hotnews.model.GetHotNewsListReq;
import com.alnelix.newhotspot.hotnews.model.GetHotNewsListResp;
import com.alnelix.newhotspot.hotnews.model.GetHotnewsDetailsResp;
import com.solvito.hotspot.model.GetHotRelatedAticlesResp;
import com.alnelix.newhotspot.hotword.model.GetHotTendencyResp;
import com.alnelix.newhotspot.hotword.model.GetHotwordResp;
import com.alnelix.newhotspot.main.model.GetAddressResp;
import com.alnelix.newhotspot.main.model.GetTokenResp;
import com.alnelix.newhotspot.mediarank.model.GetBoradTimeResp;
import com.alnelix.newhotspot.mediarank.model.GetToutiaoRankListResp;
import com.alnelix.newhotspot.mediarank.model.GetWechatRankListResp;
import com.alnelix.newhotspot.mediarank.model.GetWechatRankReq;
import com.alnelix.newhotspot.mediarank.model.GetWeiboRankListResp;
import com.alnelix.newhotspot.speedboard.model.SpeedDetailInfo;
import com.alnelix.newhotspot.speedboard.model.SpeedInitInfo;
import com.alnelix.newhotspot.speedboard.model.SpeedListInfo;
import com.alnelix.newhotspot.speedboard.model.SpeedListReq;
import com.alnelix.newhotspot.speedboard.model.SpeedPanelInfo;
import com.alnelix.newhotspot.trace.info.AddtraceInfo;
import com.alnelix.newhotspot.trace.info.AddtraceReq;
import com.alnelix.newhotspot.tracedetail.info.TraceShareReq;
import com.alnelix.newhotspot.tracedetail.info.TraceWenzhangInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The hotspot monitor's service (on the saved "platUrl") and the clue service (on the "clueBaseUrl"
 * setting). Every call that takes a token sends it as the Authorization header.
 */
public interface HotspotApiInterface {

    //================ 授权 / 地区 ================

    @POST("hotspot/api/v1/oauth/token")
    Call<GetTokenResp> getToken(@Query("grant_type") String grant_type, @Query("tenant_id") String tenant_id,
                                @Query("userid") String userid);

    @GET("hotspot/api/v1/address/default")
    Call<GetAddressResp> getAddress(@Header("Authorization") String token);

    @GET("hotspot/api/v1/area/province")
    Call<AllAreaClassifyResp> getProvince(@Header("Authorization") String token, @Query("parentId") String parentId);

    //================ 热点事件 ================

    @GET("hotspot/api/v1/classify/list")
    Call<GetClassifyListResp> getClassifyList(@Query("classifyCode") String classifyCode);

    @GET("hotspot/api/v1/classify/rank")
    Call<GetClassifyListResp> getRankList(@Query("classifyCode") String classifyCode);

    @POST("hotspot/api/v1/issue/list")
    Call<GetIssueListResp> getIssueList(@Header("Authorization") String token, @Body GetIssueListReq req);

    @POST("hotspot/api/v1/issue/{id}/news")
    Call<GetEventNewsResp> getEventNews(@Header("Authorization") String token, @Path("id") String id,
                                        @Body GetEventNewsReq req);

    @GET("hotspot/api/v1/issue/{id}/event")
    Call<HotIssueInfo> hotevent(@Header("Authorization") String token, @Path("id") String eventId,
                                @Query("start") String start, @Query("end") String end);

    @POST("hotspot/api/v1/issue/{id}/vein")
    Call<HotEventVeinInfo> eventvein(@Header("Authorization") String token, @Path("id") String eventId,
                                     @Body HotEventReq req);

    @GET("hotspot/api/v1/issue/{id}/emotion")
    Call<HotParamerInfo> emotion(@Header("Authorization") String token, @Path("id") String eventId,
                                 @Query("start") String start, @Query("end") String end,
                                 @Query("media") String media);

    @GET("hotspot/api/v1/issue/{id}/emotionTrend")
    Call<HotTrendInfo> emotiontrend(@Header("Authorization") String token, @Path("id") String eventId,
                                    @Query("start") String start, @Query("end") String end,
                                    @Query("media") String media);

    @GET("hotspot/api/v1/issue/{id}/activeMedia")
    Call<HotParamerInfo> activemedia(@Header("Authorization") String token, @Path("id") String eventId,
                                     @Query("start") String start, @Query("end") String end,
                                     @Query("media") String media);

    @GET("hotspot/api/v1/issue/{id}/contentType")
    Call<HotParamerInfo> contenttype(@Header("Authorization") String token, @Path("id") String eventId,
                                     @Query("start") String start, @Query("end") String end,
                                     @Query("media") String media);

    @GET("hotspot/api/v1/issue/{id}/trend")
    Call<HotTrendInfo> yuqingtrend(@Header("Authorization") String token, @Path("id") String eventId,
                                   @Query("start") String start, @Query("end") String end,
                                   @Query("interval") String interval);

    @GET("hotspot/api/v1/issue/{id}/pubArea")
    Call<HotParamerInfo> pubrarea(@Header("Authorization") String token, @Path("id") String eventId,
                                  @Query("start") String start, @Query("end") String end);

    @GET("hotspot/api/v1/issue/{id}/referArea")
    Call<HotParamerInfo> referarea(@Header("Authorization") String token, @Path("id") String eventId,
                                   @Query("start") String start, @Query("end") String end);

    @GET("hotspot/api/v1/issue/{id}/hotWords")
    Call<HotParamerInfo> hotwords(@Header("Authorization") String token, @Path("id") String eventId,
                                  @Query("start") String start, @Query("end") String end);

    @POST("hotspot/api/v1/issue/share")
    Call<HotShareInfo> share(@Header("Authorization") String token, @Body HotIssueShareReq req);

    @GET("hotspot/api/v1/issue/{id}/yuqingTrend")
    Call<GetYuqingTrendResp> getYuqingTrend(@Header("Authorization") String token, @Path("id") String eventId,
                                            @Query("start") String start, @Query("end") String end,
                                            @Query("interval") String interval);

    @GET("hotspot/api/v1/issue/{id}/pubAreas")
    Call<GetPubAreaResp> getPubArea(@Header("Authorization") String token, @Path("id") String eventId);

    @GET("hotspot/api/v1/issue/{id}/emotionAttr")
    Call<GetEmotionAttrResp> getEmotionAttr(@Header("Authorization") String token, @Path("id") String eventId,
                                            @Query("media") String media, @Query("start") String start,
                                            @Query("end") String end);

    @GET("hotspot/api/v1/issue/{id}/newsMedia")
    Call<GetNewsMediaResp> getNewsMedia(@Header("Authorization") String token, @Path("id") String eventId,
                                        @Query("start") String start, @Query("end") String end);

    @GET("hotspot/api/v1/issue/{id}/profile")
    Call<GetProfileInfoResp> getProfileInfo(@Header("Authorization") String token, @Path("id") String eventId,
                                            @Query("start") String start, @Query("end") String end);

    //================ 热门新闻 ================

    @POST("hotspot/api/v1/hotnews/list")
    Call<GetHotNewsListResp> getHotNewsList(@Header("Authorization") String token, @Body GetHotNewsListReq req);

    @GET("hotspot/api/v1/hotnews/detail")
    Call<GetHotnewsDetailsResp> getHotnewsDetails(@Header("Authorization") String token, @Query("id") String id);

    //================ 热词排行 ================

    @GET("hotspot/api/v1/hotword/list")
    Call<GetHotwordResp> getHotword(@Header("Authorization") String token, @Query("num") String num,
                                    @Query("location") String location, @Query("classifyId") String classifyId);

    @GET("hotspot/api/v1/hotword/tendency")
    Call<GetHotTendencyResp> getHotTendency(@Header("Authorization") String token, @Query("name") String name);

    @GET("hotspot/api/v1/hotword/articles")
    Call<GetHotRelatedAticlesResp> getHotRelatedAticles(@Header("Authorization") String token, @Query("name") String name,
                                                        @Query("days") String days);

    //================ 媒体榜单 ================

    @GET("hotspot/api/v1/mediarank/classify")
    Call<GetClassifyListResp> getWechatClassifyList(@Header("Authorization") String token);

    @GET("hotspot/api/v1/mediarank/time")
    Call<GetBoradTimeResp> getBoardTime(@Header("Authorization") String token);

    @POST("hotspot/api/v1/mediarank/wechat")
    Call<GetWechatRankListResp> getWechatRankList(@Header("Authorization") String token, @Body GetWechatRankReq req);

    @POST("hotspot/api/v1/mediarank/weibo")
    Call<GetWeiboRankListResp> getWeiboRankList(@Header("Authorization") String token, @Body GetWechatRankReq req);

    @POST("hotspot/api/v1/mediarank/toutiao")
    Call<GetToutiaoRankListResp> getToutiaoRankList(@Header("Authorization") String token, @Body GetWechatRankReq req);

    //================ 我的榜单 ================

    @GET("hotspot/api/v1/billboard/list")
    Call<GetBillboardListResp> getBillboardList(@Header("Authorization") String token, @Query("category") String category,
                                                @Query("date") String date, @Query("page") String page,
                                                @Query("size") String size);

    @POST("hotspot/api/v1/billboard/wechat/detail")
    Call<GetWechatRankListResp> getWechatRankDetail(@Header("Authorization") String token, @Body GetWechatRankReq req);

    @POST("hotspot/api/v1/billboard/weibo/detail")
    Call<GetWeiboRankListResp> getWeiboRankDetail(@Header("Authorization") String token, @Body GetWechatRankReq req);

    @POST("hotspot/api/v1/billboard/toutiao/detail")
    Call<GetToutiaoRankListResp> getToutiaoRankDetail(@Header("Authorization") String token, @Body GetWechatRankReq req);

    @DELETE("hotspot/api/v1/billboard/{boardId}")
    Call<DeleteBoardResp> deleteBoard(@Header("Authorization") String token, @Path("boardId") String boardId);

    @DELETE("hotspot/api/v1/billboard/account/{accountId}")
    Call<DeleteBoardResp> deleteAccount(@Header("Authorization") String token, @Path("accountId") String accountId,
                                        @Query("type") String type);

    @POST("hotspot/api/v1/billboard")
    Call<BoardAddInfo> addboard(@Header("Authorization") String token, @Body AddBoardReq req);

    @PUT("hotspot/api/v1/billboard/{boardId}")
    Call<BoardModifyInfo> boardmodify(@Path("boardId") String boardid, @Header("Authorization") String token,
                                      @Body BoardModifyReq req);

    @POST("hotspot/api/v1/billboard/{boardId}/accounts")
    Call<BoardAddInfo> addaccount(@Header("Authorization") String token, @Path("boardId") String boardId,
                                  @Body List<AddAccountReq> list);

    /** As AcountSearchActivity calls it through AcountSearchApi: the token, the media type, the name. */
    @GET("hotspot/api/v1/account/search")
    Call<AcountSearchInfo> accountSearch(@Header("Authorization") String token, @Query("type") int type,
                                         @Query("name") String name);

    // As BoardDetailActivity calls these four through their Api classes: the token, the account,
    // then the day (count) or the first and last day (rank trend).
    @GET("hotspot/api/v1/billboard/{boardId}/detail")
    Call<BoardDetailInfo> boardDetail(@Header("Authorization") String token, @Path("boardId") String boardId);

    @GET("hotspot/api/v1/billboard/{boardId}/articles")
    Call<BoardArticlesInfo> articles(@Header("Authorization") String token, @Path("boardId") String boardid);

    @GET("hotspot/api/v1/billboard/{boardId}/count")
    Call<BoardCountInfo> boardCount(@Header("Authorization") String token, @Path("boardId") String boardid,
                                    @Query("date") String date);

    @GET("hotspot/api/v1/billboard/{boardId}/rankTrend")
    Call<BoardScopeInfo> rankTrend(@Header("Authorization") String token, @Path("boardId") String boardId,
                                   @Query("startDate") String startDate, @Query("endDate") String endDate);

    //================ 事件跟踪 ================

    @POST("hotspot/api/v1/trace/list")
    Call<EventTraceListResp> getEventTraceList(@Header("Authorization") String token, @Body GetEventTraceListReq req);

    @DELETE("hotspot/api/v1/trace")
    Call<DeleteBoardResp> deleteEventTrace(@Header("Authorization") String token, @Query("ids") String ids);

    @POST("hotspot/api/v1/trace")
    Call<AddtraceInfo> addtrace(@Header("Authorization") String token, @Body AddtraceReq req);

    @GET("hotspot/api/v1/trace/{id}/mediaCount")
    Call<HotParamerInfo> mediacount(@Header("Authorization") String token, @Path("id") String id,
                                    @Query("startTime") String startTime, @Query("endTime") String endTime);

    @GET("hotspot/api/v1/trace/{id}/news")
    Call<TraceWenzhangInfo> tracenews(@Header("Authorization") String token, @Path("id") String id,
                                      @Query("size") int size, @Query("index") int index);

    @POST("hotspot/api/v1/trace/share")
    Call<HotShareInfo> share(@Header("Authorization") String token, @Body TraceShareReq req);

    //================ 极速看板 ================

    @GET("hotspot/api/v1/speed/init")
    Call<SpeedInitInfo> speedinit(@Header("Authorization") String token);

    @GET("hotspot/api/v1/speed/panel")
    Call<SpeedPanelInfo> speedPanel(@Header("Authorization") String token);

    @POST("hotspot/api/v1/speed/list")
    Call<SpeedListInfo> speedList(@Header("Authorization") String token, @Body SpeedListReq req);

    @GET("hotspot/api/v1/speed/detail")
    Call<SpeedDetailInfo> speedDetail(@Header("Authorization") String token, @Query("contentId") String contentId);

    //================ 爆料 ================

    @POST("hotspot/api/v1/baoliao/list")
    Call<BaoliaoListInfo> baoliaoList(@Header("Authorization") String token, @Body BaoliaoListReq req);

    @GET("hotspot/api/v1/baoliao/{id}")
    Call<BaoliaoDetailInfo> baoliaoDetail(@Header("Authorization") String token, @Path("id") String id);

    @POST("hotspot/api/v1/baoliao")
    Call<BaoliaoCreateInfo> create(@Header("Authorization") String token, @Body BaoliaoCreateReq req);

    @POST("hotspot/api/v1/baoliao/reply")
    Call<BaoliaoReplyInfo> reply(@Header("Authorization") String token, @Body BaoliaoRelyReq req);

    @PUT("hotspot/api/v1/baoliao/{id}/status")
    Call<BaoliaoSelectInfo> select(@Header("Authorization") String token, @Path("id") String id,
                                   @Query("status") String status);

    @GET("hotspot/api/v1/baoliao/{id}/credential")
    Call<BaoliaoCredentialInfo> credential(@Header("Authorization") String token, @Path("id") String id);

    //================ 线索 (clueBaseUrl) ================

    @GET("clue/api/v1/mediaTypes")
    Call<GetMediaTypeListResp> getMediaTypeList(@Header("Authorization") String token);

    @POST("clue/api/v1/news/search")
    Call<GetClueNewsSearchResp> getClueNewsSearch(@Header("Authorization") String token, @Body GetClueNewsSearchReq req);

    @GET("clue/api/v1/news/detail")
    Call<GetClueNewsDetailResp> getClueNewsDetail(@Header("Authorization") String token, @Query("newsId") String newsId);

    @GET("clue/api/v1/subscribe/source")
    Call<GetSubscribeSourceResp> getSubscribeSource(@Header("Authorization") String token, @Query("clueId") String clueId);

    @GET("clue/api/v1/subscribe/area")
    Call<GetSubscribeAreaResp> getSubscribeArea(@Header("Authorization") String token, @Query("clueId") String clueId);

    @GET("clue/api/v1/subscribe/content")
    Call<GetSubscribeContentResp> getSubscribeContent(@Header("Authorization") String token, @Query("id") String id);

    @GET("clue/api/v1/classify/content")
    Call<ClueAllContentClassifyResp> getAllContentClassify(@Header("Authorization") String token);

    @GET("clue/api/v1/classify/area")
    Call<AllAreaClassifyResp> getAllAreaClassify(@Header("Authorization") String token);
}
