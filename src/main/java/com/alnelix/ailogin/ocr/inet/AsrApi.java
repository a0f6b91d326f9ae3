/*
 * Retrofit declarations for the gateway's OCR and speech-to-text services, which share a
 * submit-then-poll shape. A submit call posts a JSON body and returns an AddAsrTaskResp, and the
 * result call is then queried by task id. The content calls take a full URL through @Url, which
 * replaces the Retrofit base URL, so a download address from a result can be fetched as given. The
 * base URL and any other headers come from the Retrofit instance that creates this interface.
 */
package com.alnelix.ailogin.ocr.inet;

import com.alnelix.ailogin.ocr.modal.AddAsrTaskResp;
import com.alnelix.ailogin.ocr.modal.AsrJsonResult;
import com.alnelix.ailogin.ocr.modal.AsrRequestBody;
import com.alnelix.ailogin.ocr.modal.AsrTaskResult;
import com.alnelix.ailogin.ocr.modal.AsrTaskSpeedResp;
import com.alnelix.ailogin.ocr.modal.OCRJsonResult;
import com.alnelix.ailogin.ocr.modal.OcrRequestBody;
import com.alnelix.ailogin.ocr.modal.OcrTaskResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface AsrApi {
    //添加ocr任务
    @Headers("Content-type: application/json")
    @POST("LVCloudGateway/api/open/ocr/image/submit")
    Call<AddAsrTaskResp> addOcrTask(@Body OcrRequestBody body);

    //获取OCR结果
    @Headers("Content-type: application/json")
    @GET("LVCloudGateway/api/open/ocr/result")
    Call<OcrTaskResult> getOcrTaskResult(@Query("taskId") String taskId);

    //获取OCR结果内容
    @GET
    Call<List<OCRJsonResult>> getJsonResult(@Url String contentUrl);


    //添加语音转文字任务
    @Headers("Content-type:application/json")
    @POST("LVCloudGateway/api/open/asr/submit")
    Call<AddAsrTaskResp> addAsrTask(@Body AsrRequestBody body);

    //获取语音转文字任务结果
    @Headers("Content-type:application/json")
    @GET("LVCloudGateway/api/open/asr/result")
    Call<AsrTaskResult> getAsrTaskResult(@Query("taskId") String taskId);

    //获取语音转文字任务结果内容
    @GET
    Call<AsrJsonResult> getAsrJsonResult(@Url String contentUrl);

    /**
     * Batch progress query: the body is serialized as a JSON array of task-id strings, so one call
     * covers several submitted tasks.
     */
    @Headers("Content-type:application/json")
    @POST("LVCloudGateway/api/open//taskProgress/queryByTaskIdS")
    Call<AsrTaskSpeedResp> queryTaskSpeed(@Body List<String> tasks);
}
