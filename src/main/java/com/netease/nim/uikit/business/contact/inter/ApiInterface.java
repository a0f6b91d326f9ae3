/*
 * Declares a Retrofit GET call to the users endpoint; name, orgCode and pageSize all travel as
 * string query parameters, and the reply maps to GetOrgUsersListResp.
 */
package com.netease.nim.uikit.business.contact.inter;

import com.sytenex.app.ui.dyim.contactlist.domain.GetOrgUsersListResp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("usermanager/api/v1/users")
    Call<GetOrgUsersListResp> getOrgUsersList(@Query("name") String name, @Query("orgCode") String orgCode, @Query("pageSize") String pageSize);

}
