/*
 * Retrofit calls for file storage and manuscript listing. Most send form fields from a map the
 * caller builds, so the caller decides the field names. As its label says, uploadAndInsertFileInfo
 * records a file's info after an upload succeeds.
 */
package com.alnelix.publicnotice.api;

import com.alnelix.publicnotice.model.FileByConData;
import com.alnelix.publicnotice.model.InsertInfo;
import com.alnelix.publicnotice.model.ParameterInfo;
import com.alnelix.publicnotice.model.StorageAddressInfo;
import com.alnelix.publicnotice.model.UploadInfo;
import com.alnelix.publicnotice.model.model.ManuscriptByPageInfo;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * In upload, the name argument fills the whole relative path, so the caller picks the endpoint;
 * redirectParam goes in the query and the file goes as one multipart part.
 * listVirtualRealFileByCondition sends all GUIDs in a single string field.
 */
public interface HttpPostInteface {

  //获取存储地址
  @FormUrlEncoded
  @POST("StorageController/getStorage")
  Call<StorageAddressInfo> getStorage(@FieldMap Map<String, String> map);

  //上传
  @Multipart
  @POST("{name}")
  Call<UploadInfo> upload(@Path("name") String name, @Query("redirectParam") String redirectParam, @Part
      MultipartBody.Part file);

  //上传文件成功插入文件数据库信息
  @FormUrlEncoded
  @POST("FileController/uploadAndInsertFileInfo")
  Call<InsertInfo> uploadAndInsertFileInfo(@FieldMap Map<String, String> map);

  //获取参数
  @FormUrlEncoded
  @POST("ParameterController/getParameter")
  Call<ParameterInfo> getParameter(@FieldMap Map<String, String> map);

  //发布页面--获取用户gid返回稿件数据显示
  @FormUrlEncoded
  @POST("ManuscriptMainController/getManuscriptByPage")
  Call<ManuscriptByPageInfo> getManuscriptByPage(@FieldMap Map<String, String> map);

  //回收站页面--获取用户gid返回稿件数据显示
  @FormUrlEncoded
  @POST("ManuscriptMainController/getRecycleManuscriptByPage")
  Call<ManuscriptByPageInfo> getRecycleManuscriptByPage(@FieldMap Map<String, String> map);

  //获取稿件中图片视频信息
  @FormUrlEncoded
  @POST("FileController/listVirtualRealFileByCondition")
  Call<FileByConData> listVirtualRealFileByCondition(@Field("virtualfileGuidArray") String virtualfileGuidArray);
}
