/*
 * Retrofit endpoints for getting a token and reading a named parameter; getToken sends everything
 * as query strings, while getParameter sends a form field.
 */
package com.alnelix.ailogin.ocr.inet;

import com.alnelix.ailogin.ocr.modal.GetParamInfo;
import com.alnelix.ailogin.ocr.modal.TokenResp;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CommonApi {
    /**
     * Each argument becomes a query parameter, and Retrofit leaves out a query parameter whose
     * boxed value is null.
     */
    @GET("uc/login/token")
    Call<TokenResp> getToken(@Query("uid") Long uid, @Query("tid") Long tid, @Query("tm") Long tm,
                             @Query("sign") String sign, @Query("expiredMinutes") int expiredMinutes);

    @FormUrlEncoded
    @POST("ParameterController/getParameter")
    Call<GetParamInfo> getParameter(@Field("parameterCode") String parameterCode);
}
