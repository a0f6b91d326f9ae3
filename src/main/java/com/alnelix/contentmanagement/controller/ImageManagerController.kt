/*
 * Runs one asynchronous image-management query. It builds NetApi through NetClient with
 * HeaderInterceptor and the given baseUrl, posts the request model, and reports an
 * ImageManageResponse or null to the callback.
 */
package com.alnelix.contentmanagement.controller

import com.alnelix.bizbase.net.NetClient
import com.alnelix.bizbase.utils.HeaderInterceptor
import com.alnelix.contentmanagement.inter.NetApi
import com.alnelix.contentmanagement.model.ImageManageRequestModel
import com.alnelix.contentmanagement.model.ImageManageResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ImageManagerController {
    fun queryImageManagement(
            requestModel: ImageManageRequestModel,
            baseUrl: String,
            callback: (response: ImageManageResponse?) -> Unit
    ) {
        val api = NetClient.getInstance().initLocationManager(
                NetApi::class.java,
                HeaderInterceptor(),
                baseUrl
        )
        api.queryImageManagement(requestModel).enqueue(object : Callback<ImageManageResponse> {
            override fun onFailure(call: Call<ImageManageResponse>, t: Throwable) {
                callback(null)
            }

            override fun onResponse(
                    call: Call<ImageManageResponse>,
                    response: Response<ImageManageResponse>?
            ) {
                // Success needs both status 200 and a non-null body. Transport failure, any other
                // status or an empty 200 all map to null, so a 500 response ends in
                // callback(null).
                if (response != null && response.code() == 200 && response.body() != null) {
                    callback(response.body())
                } else {
                    callback(null)
                }
            }
        })
    }
}
