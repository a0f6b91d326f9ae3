package com.dy.vertiness.manuscriptproduction.http;

import com.dy.vertiness.manuscriptproduction.main.info.MPLoginByCasInfo;
import com.dy.vertiness.manuscriptproduction.main.info.MPManuscriptListInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 教育版稿件服务：登录授权，所有类型稿件的分页列表（我的、审核任务、回收站），删除、恢复、彻底删除。
 * 删除类接口的 mainGuids 为 JSON 数组串。
 */
public interface MPHttpInterf {

    /**
     * 登录授权
     */
    @FormUrlEncoded
    @POST("UserInfoController/loginBycas")
    Call<MPLoginByCasInfo> loginBycas(@Field("cloudType") boolean cloudType, @Field("key") String key);

    /**
     * 分页------获取稿件列表
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/getManuscriptByPage")
    Call<MPManuscriptListInfo> getManuscriptByPage(@FieldMap Map<String, Object> map);

    /**
     * 分页------获取审核任务稿件列表
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/getCensorTaskManuscriptByPage")
    Call<MPManuscriptListInfo> getCensorTaskManuscriptByPage(@FieldMap Map<String, Object> map);

    /**
     * 分页------获取回收站稿件列表
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/getRecycleManuscriptByPage")
    Call<MPManuscriptListInfo> getRecycleManuscriptByPage(@FieldMap Map<String, Object> map);

    /**
     * 删除稿件
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/deleteManuscript")
    Call<MPManuscriptListInfo> deleteManuscript(@Field("mainGuids") String mainGuids);

    /**
     * 恢复稿件
     */
    @FormUrlEncoded
    @POST("RecycleController/restoreManuscript")
    Call<MPManuscriptListInfo> restoreManuscript(@Field("mainGuids") String mainGuids);

    /**
     * 彻底删除稿件
     */
    @FormUrlEncoded
    @POST("RecycleController/deleteManuscriptReal")
    Call<MPManuscriptListInfo> deleteManuscriptReal(@Field("mainGuids") String mainGuids);
}
