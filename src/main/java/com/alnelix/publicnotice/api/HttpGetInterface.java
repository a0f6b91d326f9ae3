/*
 * Declares one Retrofit GET that fetches channel info, filtered by the channelType query
 * parameter.
 */
package com.alnelix.publicnotice.api;

import com.alnelix.publicnotice.model.model.ChannelTypeInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HttpGetInterface {

    //获取频道
    @GET("CreDistributeController/getChannels")
    Call<ChannelTypeInfo> getChannels(@Query("channelType") String channelType);

}
