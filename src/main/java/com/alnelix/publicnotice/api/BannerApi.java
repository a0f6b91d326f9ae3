/*
 * Retrofit declarations for managing announcement banners (add, batch delete, update, list by
 * tenant and detail by id) plus a user lookup; each method returns an unexecuted Call. A list
 * passed to deleteBanner is sent as a repeated ids query parameter, one per element.
 */
package com.alnelix.publicnotice.api;

import com.alnelix.publicnotice.model.AddNewBannerBody;
import com.alnelix.publicnotice.model.BaseResultEntity2;
import com.alnelix.publicnotice.model.UserPermissionEntity;
import com.alnelix.publicnotice.model.model.BannerInfo;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 接口
 *
 */

public interface BannerApi {

    /**
     * Retrofit leaves out any query parameter passed as null, so returnExtra and instanceId, being
     * Integer, can be skipped.
     */
    @GET("usermanager/api/v1/user")
    Call<UserPermissionEntity> getBannerPermission(@Query("userId") String userId,
                                                   @Query("tenantId") String tenantId,
                                                   @Query("returnExtra") Integer returnExtra,
                                                   @Query("instanceId") Integer instanceId);

    //新增
    @POST("messagecenter/api/v1/announcementBanner/add")
    Call<BaseResultEntity2<Boolean>> addNewBanner(@Body AddNewBannerBody body);

    //批量删除 ids
    @DELETE("messagecenter/api/v1/announcementBanner/delete")
    Call<BaseResultEntity2<Map>> deleteBanner(@Query("ids") List<String> ids);

    //修改
    @POST("messagecenter/api/v1/announcementBanner/update")
    Call<BaseResultEntity2<List<Map>>> updateBanner(@Body Map<String, Object> jsonRequest);


    //查询 tenantId
    @GET("messagecenter/api/v1/announcementBanner/query")
    Call<BaseResultEntity2<List<BannerInfo>>> queryBannerList(@Query("tenantId") String tenantId);

    //查询详情 id
    @GET("messagecenter/api/v1/announcementBanner/detail")
    Call<BaseResultEntity2<BannerInfo>> getBannerDetail(@Query("id") String id);

}
