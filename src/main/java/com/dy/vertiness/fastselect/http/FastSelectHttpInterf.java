/*
 * Declares the Retrofit service for the file-selection backend. Each method is one POST to a path
 * resolved against the Retrofit instance's base URL, and it returns a Call whose response body is
 * converted into the matching info type. Nothing is sent until the Call is executed or enqueued.
 * Methods marked @FormUrlEncoded send their arguments as form fields under the quoted keys.
 */
package com.dy.vertiness.fastselect.http;

import com.dy.vertiness.fastselect.info.FastParamerInfo;
import com.dy.vertiness.fastselect.info.FastStorageInfo;
import com.dy.vertiness.fastselect.info.FileAndFileDirInfo;
import com.dy.vertiness.fastselect.info.GroupByConditionInfo;
import com.dy.vertiness.fastselect.info.ListVirtualRealFileByConditionInfo;
import com.dy.vertiness.fastselect.info.PerPubInfo;
import com.dy.vertiness.fastselect.info.UploadInsertInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FastSelectHttpInterf {

    /**
     * 获取存储信息
     */
    @POST("StorageController/getStorage")
    @FormUrlEncoded
    Call<FastStorageInfo> getStorage(@Field("storageCode") String storageCode);

    /**
     * 加载公共资源库
     */
    @POST("FileBaseController/listSelectFileBasePerPub")
    Call<PerPubInfo> listSelectFileBasePerPub();

    /**
     * 获取资源库的信息
     */
    @POST("FileBaseController/listFileBaseGroupByCondition")
    @FormUrlEncoded
    Call<GroupByConditionInfo> listFileBaseGroupByCondition(@Field("filebaseName") String filebaseName);

    /**
     * 获取文件和文件夹 (the library by "fileBaseGuid", as the cloud drive asks the same call)
     */
    @POST("FileController/listFileAndFileDir")
    @FormUrlEncoded
    Call<FileAndFileDirInfo> listFileAndFileDir(@Field("currentPage") int currentPage, @Field("fileBaseGuid") String filebaseGuid, @Field("virtualfileTypeArrayStr") String vftrs, @Field("parentDirId") String parentDirId);

    /**
     * 获取参数
     */
    @POST("ParameterController/getParameter")
    @FormUrlEncoded
    Call<FastParamerInfo> getParameter(@Field("appGuid") String appguid, @Field("parameterCode") String parameterCode);

    /**
     * 上传和插入文件信息
     */
    @POST("FileController/uploadAndInsertFileInfo")
    @FormUrlEncoded
    Call<UploadInsertInfo> uploadAndInsertFile(@FieldMap Map<String, Object> values);

    /**
     * 查询虚拟文件和文件夹
     */
    @POST("FileController/listVirtualRealFileByCondition")
    @FormUrlEncoded
    Call<ListVirtualRealFileByConditionInfo> listVirtualRealFileByCondition(@Field("virtualfileGuidArray") String virtualfileGuidArray);

}
