/*
 * Wraps three asynchronous NetApi calls, each building a fresh API through NetClient for the
 * caller's baseUrl and passing exactly one result to the Kotlin callback from Retrofit's enqueue.
 * The detail query adds HeaderInterceptor and yields an ImageManageDetailModel or null.
 * notifyCheGao and notifyCheQian add ManageHeaderInterceptor, send the article id with the
 * organisation code from BizInfos, and yield a CommonResponse. No state is kept between calls, so
 * the methods can be called in any order.
 */
package com.alnelix.contentmanagement.controller

import com.alnelix.bizbase.net.NetClient
import com.alnelix.bizbase.utils.BizInfos
import com.alnelix.bizbase.utils.HeaderInterceptor
import com.alnelix.contentmanagement.inter.NetApi
import com.alnelix.contentmanagement.inter.interceptor.ManageHeaderInterceptor
import com.alnelix.contentmanagement.model.CommonResponse
import com.alnelix.contentmanagement.model.ImageManageDetailModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ImageManageDetailController {
    fun queryImageManageDetail(
            articleId: String,
            baseUrl: String,
            callback: (response: ImageManageDetailModel?) -> Unit
    ) {
        val api = NetClient.getInstance().initLocationManager(
                NetApi::class.java,
                HeaderInterceptor(),
                baseUrl
        )
        // The HTTP status is not checked here: any response with a body is passed on. Transport
        // failure and an empty body both reach the callback as null.
        api.queryImageManageDetail(articleId).enqueue(object : Callback<ImageManageDetailModel> {
            override fun onFailure(call: Call<ImageManageDetailModel>, t: Throwable) {
                callback(null)
            }

            override fun onResponse(
                    call: Call<ImageManageDetailModel>,
                    response: Response<ImageManageDetailModel>?
            ) {
                if (response != null && response.body() != null) {
                    callback(response.body())
                } else {
                    callback(null)
                }
            }
        })
    }

    fun notifyCheGao(
            articleId: String,
            baseUrl: String,
            callback: (response: CommonResponse?) -> Unit
    ) {
        val api = NetClient.getInstance().initLocationManager(
                NetApi::class.java,
                ManageHeaderInterceptor(),
                baseUrl
        )
        // The org code is read when the request is built, so it follows whatever BizInfos holds at
        // that moment.
        val orgCode = BizInfos.getOrgCode()
        api.notifyCheGao(
                articleId,
                orgCode
        ).enqueue(object : Callback<CommonResponse> {
            override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                // On transport failure a local CommonResponse is built with a fixed message and a
                // false flag, so the callback still gets an object rather than null.
                callback(CommonResponse(null, "通知撤稿失败", false))
            }

            override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>?) {
                // Only status 200 forwards the server body as is. Any other status, for example
                // 403, gets the same locally built failure object as a transport error.
                if (response != null && response.code() == 200) {
                    callback(response.body())
                } else {
                    callback(CommonResponse(null, "通知撤稿失败", false))
                }
            }
        })
    }

    /**
     * @param callback  撤签
     */
    fun notifyCheQian(
            articleId: String,
            baseUrl: String,
            callback: (response: CommonResponse?) -> Unit
    ) {
        val api = NetClient.getInstance().initLocationManager(
                NetApi::class.java,
                ManageHeaderInterceptor(),
                baseUrl
        )
        val orgCode = BizInfos.getOrgCode()
        api.notifyCheQian(
                articleId,
                orgCode
        ).enqueue(object : Callback<CommonResponse> {
            override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                callback(CommonResponse(null, "撤签失败", false))
            }

            override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>?) {
                // Same rule as notifyCheGao. A 200 forwards the server body, while any other
                // status or a transport failure yields a CommonResponse with this method's own
                // fixed message and false.
                if (response != null && response.code() == 200) {
                    callback(response.body())
                } else {
                    callback(CommonResponse(null, "撤签失败", false))
                }
            }
        })
    }
}
