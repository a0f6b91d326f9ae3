/*
 * Declares a Retrofit call for the home manuscript query.
 */
package com.sytenex.app.ui.newwork.api;

import com.sytenex.app.ui.newwork.model.HomeManuscriptResp;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface QueryHomeManuscriptApi {

    /**
     * Sends a POST with a form content type, but userId, tenantId and key go as URL query
     * parameters; the path resolves against the client's base URL.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("dyportalserver/HomeQueryManuscriptController/getHomeManuscripts")
    Call<HomeManuscriptResp> getHomeManuscriptInfo(@Query("userId") String userId,//用户ID
                                                   @Query("tenantId") String tenantId,//租户ID
                                                   @Query("key") String key);//查询关键字

}
