/*
 * Declares the Retrofit endpoint that CloudliveApi uses to post a CloudliveReq as the request body
 * and read a CloudliveResp.
 */
package com.dy.vertiness.cloudlive.http;

import com.dy.vertiness.cloudlive.model.CloudliveReq;
import com.dy.vertiness.cloudlive.model.CloudliveResp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 云直播相关的接口
 *
 */

public interface CloudliveInterf {

    @POST("dyeducationeditserver/cloudlive/mediaPage")
    Call<CloudliveResp> cloudlive(@Body CloudliveReq cloudliveReq);
}
