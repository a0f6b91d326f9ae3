package com.alnelix.contentmanagement.inter

import com.alnelix.contentmanagement.model.CommonResponse
import com.alnelix.contentmanagement.model.ImageManageDetailModel
import com.alnelix.contentmanagement.model.ImageManageRequestModel
import com.alnelix.contentmanagement.model.ImageManageResponse
import com.alnelix.contentmanagement.model.LoginByCasResponse
import com.alnelix.contentmanagement.model.PublishAccountResp
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 网络请求接口
 *
 */

interface NetApi {
    /**
     * 直接根据key登录
     *
     * @param cloudType
     * @param key
     */
    @POST("matrix-backend/UserInfoController/loginBycas")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    fun loginBycas(
        @Field("cloudType") cloudType: Boolean,
        @Field("key") key: String
    ): Call<LoginByCasResponse>

    /**
     * 获取发布账号
     *
     * @param param
     */
    @POST("matrix-backend/api/channel/list")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun queryPublishAccount(@Body param: Map<String, String> = HashMap()): Call<ArrayList<PublishAccountResp>>

    /**
     * 获取稿件列表
     *
     * @param param
     */
    @POST("matrix-backend/api/article/edu/query")
    @Headers("Content-Type:application/json")
    fun queryImageManagement(@Body param: ImageManageRequestModel): Call<ImageManageResponse>


    /**
     * 查询稿件详情
     *
     * @param articleId
     */
    @GET("matrix-backend/api/article/queryArticleById")
    @Headers("Content-Type:application/json;charset=UTF-8")
    fun queryImageManageDetail(@Query("articleId") articleId: String): Call<ImageManageDetailModel>

    /**
     * 撤稿
     *
     * @param articleId
     * @param orgCode
     */
    @POST("matrix-backend/api/article/notice/withdraw/{articleId}")
    @Headers("Content-Type:application/json;charset=UTF-8")
    fun notifyCheGao(
        @Path("articleId") articleId: String,
        @Query("orgCode") orgCode: String,
        @Body map: Map<String, String> = HashMap()
    ): Call<CommonResponse>


    /**
     * 撤签
     *
     * @param articleId
     * @param orgCode
     */
    @POST("matrix-backend/api/article/douyin/video/delete")
    @Headers("Content-Type:application/json;charset=UTF-8")
    fun notifyCheQian(
        @Query("id") articleId: String,
        @Query("orgCode") orgCode: String,
        @Body map: Map<String, String> = HashMap()
    ): Call<CommonResponse>

}
