/*
 * Declares the Retrofit calls for the print-media paper API: each posts a URL-encoded form to
 * index.php with the action chosen by the s query value, and the reply is read into the named info
 * class. The field maps are built by PrintMediaFormatUrlBody, whose sign covers exactly the fields
 * in the map, so adding a field to one side needs the same field in the signed text. The base
 * address is set on the Retrofit instance that creates this interface.
 */
package com.dy.vertiness.printmedia.http;

import com.dy.vertiness.printmedia.main.info.PrintMediaGetLayoutsInfo;
import com.dy.vertiness.printmedia.main.info.PrintMediaGetPapersInfo;
import com.dy.vertiness.printmedia.main.info.PrintMediaLayoutFlowRecordInfo;
import com.dy.vertiness.printmedia.main.info.PrintMediaNoteListInfo;
import com.dy.vertiness.printmedia.main.info.PrintMediaOperateInfo;
import com.dy.vertiness.printmedia.main.info.PrintMediaUploadMp3Info;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PrintMediaHttpInterf {

    /**
     * 获取报纸
     *
     * @return (实例化为 PrintMediaGetPapersInfo 为json串赋值)
     */
    @FormUrlEncoded
    @POST("index.php?s=/PaperApi/getPapers")
    Call<PrintMediaGetPapersInfo> getPapers(@FieldMap Map<String, Object> map);

    /**
     * 获取报纸版面
     *
     * @return (实例化为 PrintMediaGetLayoutsInfo 为json串赋值)
     */
    @FormUrlEncoded
    @POST("index.php?s=/PaperApi/getLayouts")
    Call<PrintMediaGetLayoutsInfo> getLayouts(@FieldMap Map<String, Object> map);

    /**
     * 对版面进行签发
     *
     * @return (实例化为 PrintMediaOperateInfo 为json串赋值)
     */
    @FormUrlEncoded
    @POST("index.php?s=/PaperApi/sign")
    Call<PrintMediaOperateInfo> sign(@FieldMap Map<String, Object> map);

    /**
     * 取消对版面的签发
     *
     * @return (实例化为 PrintMediaOperateInfo 为json串赋值)
     */
    @FormUrlEncoded
    @POST("index.php?s=/PaperApi/unsign")
    Call<PrintMediaOperateInfo> unsign(@FieldMap Map<String, Object> map);

    /**
     * 评论列表
     *
     * @return (实例化为 PrintMediaNoteListInfo 为json串赋值)
     */
    @FormUrlEncoded
    @POST("index.php?s=/PaperApi/noteList")
    Call<PrintMediaNoteListInfo> noteList(@FieldMap Map<String, Object> map);

    /**
     * 追加评论
     *
     * @return (实例化为 PrintMediaOperateInfo 为json串赋值)
     */
    @FormUrlEncoded
    @POST("index.php?s=/PaperApi/addNote")
    Call<PrintMediaOperateInfo> addNote(@FieldMap Map<String, Object> map);

    /**
     * 编辑评论
     *
     * @return (实例化为 PrintMediaOperateInfo 为json串赋值)
     */
    @FormUrlEncoded
    @POST("index.php?s=/PaperApi/editNote")
    Call<PrintMediaOperateInfo> editNote(@FieldMap Map<String, Object> map);

    /**
     * 删除评论/标注
     *
     * @return (实例化为 PrintMediaOperateInfo 为json串赋值)
     */
    @FormUrlEncoded
    @POST("index.php?s=/PaperApi/delNote")
    Call<PrintMediaOperateInfo> delNote(@FieldMap Map<String, Object> map);

    /**
     * 版面流转记录
     *
     * @return (实例化为 PrintMediaLayoutFlowRecordInfo 为json串赋值)
     */
    @FormUrlEncoded
    @POST("index.php?s=/PaperApi/layoutFlowRecord")
    Call<PrintMediaLayoutFlowRecordInfo> layoutFlowRecord(@FieldMap Map<String, Object> map);

    /**
     * 上传语音
     *
     * @return (实例化为 PrintMediaUploadMp3Info 为json串赋值)
     */
    @FormUrlEncoded
    @POST("index.php?s=/PaperApi/uploadMp3")
    Call<PrintMediaUploadMp3Info> uploadMp3(@FieldMap Map<String, Object> map);
}
