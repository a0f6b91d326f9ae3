/*
 * Retrofit endpoints for announcements: paged listing, create, update, status change, batch
 * delete, detail by guid and category lookup. Create and update share one path and differ only by
 * POST versus PUT.
 */
package com.alnelix.publicnotice.api;

import com.alnelix.publicnotice.model.DeleteNoticeResp;
import com.alnelix.publicnotice.model.NoticeClassify;
import com.alnelix.publicnotice.model.PublicNotice;
import com.alnelix.publicnotice.model.UpdateNoticeResp;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PublicNoticeApi {
    /**
     * The three getNoticeList overloads hit the same path and differ only in which filters they
     * send. Retrofit omits a null title, so such a call matches the shorter overload, while the
     * primitive isPublish is always sent.
     */
    @GET("messagecenter/api/v1/announcements/")
    Call<PublicNotice> getNoticeList(@Query("tenantId") String tenantId,
                                     @Query("page") int page,
                                     @Query("pageSize") int pageSize,
                                     @Query("isPublish") boolean isPublish,
                                     @Query("title") String title);

    @GET("messagecenter/api/v1/announcements/")
    Call<PublicNotice> getNoticeList(@Query("tenantId") String tenantId,
                                     @Query("page") int page,
                                     @Query("pageSize") int pageSize,
                                     @Query("title") String title);

    @GET("messagecenter/api/v1/announcements/")
    Call<PublicNotice> getNoticeList(@Query("tenantId") String tenantId,
                                     @Query("page") int page,
                                     @Query("pageSize") int pageSize);

    /**
     * The status change takes a raw Map, so the JSON field names come entirely from the caller.
     */
    @Headers("Content-Type: application/json")
    @PUT("messagecenter/api/v1/announcements/status")
    Call<UpdateNoticeResp> commitNotice(@Body Map jsonRequest);

    @Headers("Content-Type: application/json")
    @POST("messagecenter/api/v1/announcements")
    Call<UpdateNoticeResp> newNotice(@Body PublicNotice.Notice ann);

    @Headers("Content-Type: application/json")
    @PUT("messagecenter/api/v1/announcements")
    Call<UpdateNoticeResp> saveNotice(@Body PublicNotice.Notice ann);

    @HTTP(method = "DELETE", path = "messagecenter/api/v1/announcements", hasBody = true)
    @Headers("Content-Type: application/json")
    Call<DeleteNoticeResp> deleteNotice(@Body Map<String, List<String>> jsonRequest);

    /**
     * guid is URL-encoded into the path rather than sent as a query parameter.
     */
    @GET("messagecenter/api/v1/announcements/{guid}")
    Call<PublicNotice.Notice> getNoticeDetailById(@Path("guid") String guid);

    @GET("messagecenter/api/v1/announcementClassifies")
    Call<NoticeClassify> getNoticeClassify();
}
