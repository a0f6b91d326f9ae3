/*
 * Declares the two Retrofit POST endpoints for the cehuadan feature: one queries a column's sheet
 * for a date, and the other sends a whole sheet to add or update it.
 */
package com.dy.vertiness.cehuadan.entity;

import com.dy.vertiness.cehuadan.main.model.AddOrUpdateBanmianReq;
import com.dy.vertiness.cehuadan.main.model.AddOrUpdateBanmianResp;
import com.dy.vertiness.cehuadan.main.model.CehuadanInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {
    /**
     * Both values travel as URL query parameters, not in a request body.
     */
    @POST("banmian/queryBanmian")
    Call<CehuadanInfo> queryCehuadan(@Query("columnId") String columnId,
                                                 @Query("createtime") String createtime);
    @POST("banmian/addOrUpdateBanmian")
    Call<AddOrUpdateBanmianResp> addOrUpdateBanmian(@Body AddOrUpdateBanmianReq req);
}
