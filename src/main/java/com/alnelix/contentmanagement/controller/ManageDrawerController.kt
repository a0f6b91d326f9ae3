/*
 * Fetches the publish-account list asynchronously. It goes through a NetApi built per call with
 * HeaderInterceptor and the caller's baseUrl, and hands the callback the decoded list or null.
 */
package com.alnelix.contentmanagement.controller

import android.content.Context
import com.alnelix.bizbase.net.NetClient
import com.alnelix.bizbase.utils.HeaderInterceptor
import com.alnelix.contentmanagement.inter.NetApi
import com.alnelix.contentmanagement.model.PublishAccountResp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ManageDrawerController(
        var context: Context) {

    fun queryPublishAccount(baseUrl: String, callback: (arrayList: ArrayList<PublishAccountResp>?) -> Unit) {
        val api = NetClient.getInstance()
        .initLocationManager(
                NetApi::class.java,
                HeaderInterceptor(),
                baseUrl
        )
        api.queryPublishAccount().enqueue(object : Callback<ArrayList<PublishAccountResp>> {
            override fun onFailure(call: Call<ArrayList<PublishAccountResp>>, t: Throwable) {
                callback(null)
            }

            override fun onResponse(
                    call: Call<ArrayList<PublishAccountResp>>,
                    response: Response<ArrayList<PublishAccountResp>>?
            ) {
                // Only the status is checked, not the body. A 200 with no body still forwards
                // null, and an empty array reaches the callback as an empty list, so null and
                // empty mean different things.
                if (response != null && response.code() == 200) {
                    callback(response.body())
                } else {
                    callback(null)
                }
            }

        })
    }
}
