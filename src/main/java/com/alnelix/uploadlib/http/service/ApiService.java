/*
 * Declares the server endpoints as Retrofit methods: one streamed GET download and five
 * form-encoded POSTs, all relative to the base URL and returned as RxJava Observables.
 */
package com.alnelix.uploadlib.http.service;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface ApiService {

    //文件下载
    @Streaming
    @GET("DownloadFileController/download")
    Observable<ResponseBody> download(@Query("realfileGuid") String guid, @Query("tenantId") String tenantId);

    /**
     * 保存稿件
     */
    @FormUrlEncoded
    @POST("ManuscriptController/saveManuscript")
    Observable<JsonObject> saveManuscript(@FieldMap Map<String, String> option1, @FieldMap Map<String, Integer> option2);

    /**
     * 增加审批人
     */
    @FormUrlEncoded
    @POST("ManuscriptController/auditAddCensorAuditor")
    Observable<JsonObject> auditAddCensorAuditor(@FieldMap Map<String, String> options);


    /**
     * 解锁稿件
     */
    @FormUrlEncoded
    @POST("ManuscriptController/unlockManuscript")
    Observable<JsonObject> unlockManuscript(@FieldMap Map<String, String> options);

    /**
     * 提交稿件
     */
    @FormUrlEncoded
    @POST("ManuscriptController/submitManuscript")
    Observable<JsonObject> submitManuscript(@FieldMap Map<String, String> options);

    /**
     * 审核稿件
     */
    @FormUrlEncoded
    @POST("ManuscriptController/auditManuscript")
    Observable<JsonObject> auditManuscript(@FieldMap Map<String, String> options1, @FieldMap Map<String, Integer> option2);
}
