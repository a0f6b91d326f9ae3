/*
 * Retrofit declarations for two device endpoints: a GET that fetches a lending list for a work
 * number, and a POST that sends a lend-or-return request as the JSON body.
 */
package com.sytenex.app.ui.devicemanager.http;

import com.sytenex.app.ui.devicemanager.model.LendOrReturnInfo;
import com.sytenex.app.ui.devicemanager.model.LendOrReturnReq;
import com.sytenex.app.ui.devicemanager.model.LendingListInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DeviceHttpApi {

        /**
         * Retrofit leaves a null workNo out of the URL.
         */
        @GET("device/userLendingList")
        Call<LendingListInfo> userLendingList(@Query("workNo") String workNo);

        @POST("device/lendOrReturn")
        Call<LendOrReturnInfo> lendOrReturn(@Body LendOrReturnReq req);
}
