/*
 * Declares the form-encoded login call: username, password, sign and timestamp go in the request
 * body, and the reply is a BaseResp wrapping a LoginResp.
 */
package com.alnelix.ailogin.ocr.inet;

import com.alnelix.ailogin.ocr.modal.BaseResp;
import com.alnelix.ailogin.ocr.modal.LoginResp;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserApi {
    @FormUrlEncoded
    @POST("uc/api/v1/user/login")
    Call<BaseResp<LoginResp>> login(@Field("username") String username, @Field("password") String password,
                                    @Field("sign") String sign, @Field("tm") Long tm);
}
