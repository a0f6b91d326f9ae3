/*
 * Runs the same asynchronous queryImageManagement call on NetApi as ImageManagerController, with
 * HeaderInterceptor and the caller's baseUrl, and reports one ImageManageResponse or null to the
 * callback.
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

class VideoManagerController {
    fun queryImageManagement(requestModel: ImageManageRequestModel, baseUrl: String, callback: (response: ImageManageResponse?) -> Unit) {
        val api = NetClient.getInstance().initLocationManager(
                NetApi::class.java,
                HeaderInterceptor(),
                baseUrl
        )
        api.queryImageManagement(requestModel).enqueue(object : Callback<ImageManageResponse> {
            override fun onFailure(call: Call<ImageManageResponse>, t: Throwable) {
                callback(null)
            }

            override fun onResponse(call: Call<ImageManageResponse>, response: Response<ImageManageResponse>?) {
                // Status 200 with a non-null body is the only success case. Transport failure, any
                // other status or a missing body all yield null.
                if (response != null && response.code() == 200 && response.body()!=null) {
                    callback(response.body())
                } else {
                    callback(null)
                }
            }

        })
    }
}
