/*
 * Declares the Retrofit calls for the news module's server. Almost every call is a form-encoded
 * POST to the same "app.action" path, where the intertype query parameter picks the operation. The
 * form carries either a single userId field or a map of fields, and only queryUserInfoByToken
 * posts a body object to a different path. Each method returns an unexecuted Call that the caller
 * must execute or enqueue, with the reply converted into the named info class or left raw as
 * ResponseBody.
 */
package com.dy.vertiness.wennews.http;

import com.dy.vertiness.wennews.main.info.AppverifyReq;
import com.dy.vertiness.wennews.main.info.AuthorHistoryInfo;
import com.dy.vertiness.wennews.main.info.AuthorInfo;
import com.dy.vertiness.wennews.main.info.BillColumnInfo;
import com.dy.vertiness.wennews.main.info.BillListInfo;
import com.dy.vertiness.wennews.main.info.BillViewInfo;
import com.dy.vertiness.wennews.main.info.ColumnsInfo;
import com.dy.vertiness.wennews.main.info.DeleteManuscriptInfo;
import com.dy.vertiness.wennews.main.info.EditManuscriptInfo;
import com.dy.vertiness.wennews.main.info.LoginInfo;
import com.dy.vertiness.wennews.main.info.ManuscriptDetailInfo;
import com.dy.vertiness.wennews.main.info.ManuscriptInfo;
import com.dy.vertiness.wennews.main.info.NewsTypeInfo;
import com.dy.vertiness.wennews.main.info.ReviewBillInfo;
import com.dy.vertiness.wennews.main.info.ReviewManuscriptInfo;
import com.dy.vertiness.wennews.main.info.TagsInfo;
import com.dy.vertiness.wennews.main.info.UserInfo;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths are relative, so they resolve against the base URL of whatever Retrofit instance builds
 * this interface. Because one path serves many operations, a wrong intertype string reaches a
 * different operation with no compile-time check. getManuscriptReviewList and viewBill expect a
 * top-level array in the reply rather than an object.
 */
public interface TeleApiInterf {

    /**
     * 根据token查询用户信息接口
     */
    @POST("AppVerifyService/api/queryUserInfoByToken")
    Call<UserInfo> queryUserInfoByToken(@Body AppverifyReq appverifyReq);

    /**
     * 获取稿单类别
     */
    @FormUrlEncoded
    @POST("app.action")
    Call<BillColumnInfo> getBillcolumn(@Query("intertype") String intertype, @Field("userId") String userId);

    /**
     * 获取发布类型配置
     */
    @FormUrlEncoded
    @POST("app.action")
    Call<ResponseBody> getBroadType(@Query("intertype") String intertype, @Field("userId") String userId);

    /**
     * 获取稿签信息
     */
    @FormUrlEncoded
    @POST("app.action")
    Call<TagsInfo> getTags(@Query("intertype") String intertype, @Field("userId") String userId);

    /**
     * 重点栏目
     */
    @FormUrlEncoded
    @POST("app.action")
    Call<TagsInfo> getDisplaySetting(@Query("intertype") String intertype, @Field("userId") String userId);

    /**
     * 获取重要程度
     */
    @FormUrlEncoded
    @POST("app.action")
    Call<TagsInfo> getNewsLevel(@Query("intertype") String intertype, @Field("userId") String userId);

    /**
     * 获取新闻来源及记者
     */
    @FormUrlEncoded
    @POST("app.action")
    Call<TagsInfo> getNewsSource(@Query("intertype") String intertype, @Field("userId") String userId);

    /**
     * 获取文件类型
     */
    @FormUrlEncoded
    @POST("app.action")
    Call<NewsTypeInfo> getNewstype(@Query("intertype") String intertype, @Field("userId") String userId);

    /**
     * 获取属于栏目
     */
    @FormUrlEncoded
    @POST("app.action")
    Call<ColumnsInfo> getOwncolumn(@Query("intertype") String intertype, @Field("userId") String userId);

    /**
     * 人员认证
     */
    @FormUrlEncoded
    @POST("app.action")
    Call<AuthorInfo> getAuthorization(@Query("intertype") String intertype, @FieldMap Map<String, Object> map);

    /**
     * 获取稿件信息
     */
    @FormUrlEncoded
    @POST("app.action")
    Call<ManuscriptInfo> getManuscript(@Query("intertype") String intertype, @FieldMap Map<String, Object> map);

    /**
     * 获取稿件详细信息
     */
    @FormUrlEncoded
    @POST("app.action")
    Call<ManuscriptDetailInfo> getManuscriptInfo(@Query("intertype") String intertype, @FieldMap Map<String, Object> map);

    /**
     * 删除稿件
     */
    @FormUrlEncoded
    @POST("app.action")
    Call<DeleteManuscriptInfo> deleteManuscript(@Query("intertype") String intertype, @FieldMap Map<String, Object> map);

    /**
     * 稿件审核
     */
    @FormUrlEncoded
    @POST("app.action")
    Call<ReviewManuscriptInfo> reviewManuscript(@Query("intertype") String intertype, @FieldMap Map<String, Object> map);

    /**
     * 稿件审核状态
     */
    @FormUrlEncoded
    @POST("app.action")
    Call<List<AuthorHistoryInfo>> getManuscriptReviewList(@Query("intertype") String intertype, @FieldMap Map<String, Object> map);

    /**
     * 获取稿单
     */
    @FormUrlEncoded
    @POST("app.action")
    Call<BillListInfo> getBillList(@Query("intertype") String intertype, @FieldMap Map<String, Object> map);

    /**
     * 查看稿单
     */
    @FormUrlEncoded
    @POST("app.action")
    Call<List<BillViewInfo>> viewBill(@Query("intertype") String intertype, @FieldMap Map<String, Object> map);

    /**
     * 审核稿单
     */
    @FormUrlEncoded
    @POST("app.action")
    Call<ReviewBillInfo> reviewBill(@Query("intertype") String intertype, @FieldMap Map<String, Object> map);
    /**
     * The map's keys become form field names, and Retrofit rejects a null key or null value in a
     * FieldMap with an exception when the request is built.
     */
    @FormUrlEncoded
    @POST("app.action")
    Call<EditManuscriptInfo> editManuscriptInfo(@Query("intertype") String intertype, @FieldMap Map<String, Object> map);

    /**
     * Returns the raw ResponseBody, so the caller parses the reply itself and must close the body
     * after reading it, as with getBroadType above.
     */
    @FormUrlEncoded
    @POST("app.action")
    Call<ResponseBody> dloginChoose(@Query("intertype") String intertype, @FieldMap Map<String, Object> map);

    /**
     * Takes the same intertype and field map as dloginChoose but converts the reply into
     * LoginInfo.
     */
    @FormUrlEncoded
    @POST("app.action")
    Call<LoginInfo> dlogin(@Query("intertype") String intertype, @FieldMap Map<String, Object> map);
}
