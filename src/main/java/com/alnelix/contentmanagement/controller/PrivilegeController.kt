/*
 * Fetches the current user's privilege ids. It calls loginBycas on a NetApi built with
 * VertinessHeader1 and the given baseUrl, then flattens the returned privilege list into plain id
 * strings for the callback.
 */
package com.alnelix.contentmanagement.controller

import com.alnelix.bizbase.net.NetClient
import com.alnelix.bizbase.utils.BizInfos
import com.alnelix.contentmanagement.inter.NetApi
import com.alnelix.contentmanagement.inter.interceptor.VertinessHeader1
import com.alnelix.contentmanagement.model.LoginByCasResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PrivilegeController {
    fun getPrivilege(baseUrl: String, callback: (result: ArrayList<String>?) -> Unit) {
        val api = NetClient.getInstance().initLocationManager(
                NetApi::class.java,
                VertinessHeader1(),
                baseUrl
        )
        // The second argument joins tenant id and user id with an underscore, so tenant "t1" and
        // user "u9" give "t1_u9".
        api.loginBycas(
                true,
                BizInfos.getTenantId() + '_' + BizInfos.getUserId()
        ).enqueue(object : Callback<LoginByCasResponse> {
            override fun onFailure(call: Call<LoginByCasResponse>, t: Throwable) {
                callback(null)
            }

            override fun onResponse(
                    call: Call<LoginByCasResponse>,
                    response: Response<LoginByCasResponse>
            ) {
                // There are three outcomes. Null is returned when the call fails, the status is
                // not 200, the body is missing or isStatus is false. An empty list is returned
                // when data is null. Otherwise the callback gets the ids in privilegeList order.
                if (response.code() == 200 && response.body() != null && response.body()!!.isStatus) {
                    if (response.body()!!.data != null) {
                        val list = ArrayList<String>()
                        // A null or empty privilegeList leaves the list empty, so the callback
                        // still gets an empty list rather than null.
                        if (response.body()!!.data.privilegeList != null) {
                            if (response.body()!!.data.privilegeList.size > 0) {
                                for (p in response.body()!!.data.privilegeList) {
                                    list.add(p.id)
                                }
                            }
                        }
                        callback(list)
                    } else {
                        callback(arrayListOf())
                    }
                } else {
                    callback(null)
                }
            }
        })
    }
}
