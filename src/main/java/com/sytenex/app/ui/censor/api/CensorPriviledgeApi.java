/*
 * Loads the privilege ids of the current review user and stores them in the CensorData singleton
 * instead of returning them or calling back. The request is enqueued, so the stored list changes
 * some time after getPrivilegeByUserId returns, and code reading CensorData before then sees the
 * earlier value.
 */
package com.sytenex.app.ui.censor.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.tonglian.main.info.GetPrivilegeByUserIdInfo;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.censor.utils.CensorData;
import com.sytenex.app.ui.censor.utils.HeaderInterceptor2;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CensorPriviledgeApi {

    public CensorPriviledgeApi() {

    }

    public void getPrivilegeByUserId(String baseUrl) {
        ApiInterface manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor2(), baseUrl);
        // The user is the one the review module was opened for, whose id the headers carry too.
        manager.getPrivilegeByUserId(CensorData.getInstance().getId())
                .enqueue(new Callback<GetPrivilegeByUserIdInfo>() {
                    @Override
                    public void onResponse(Call<GetPrivilegeByUserIdInfo> call, Response<GetPrivilegeByUserIdInfo> response) {
                        // The stored list is replaced only when the code is 200, the body is
                        // present, its status flag is true and its data is non-null; in every
                        // other case, and on transport failure, it is left as it was.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (response.body().getData() != null) {
                                List<String> privilegeList = new ArrayList<>();
                                // A null or empty privilege list still replaces the stored one
                                // with an empty list; two entries with ids A and B store [A, B] in
                                // that order.
                                if (response.body().getData().getPrivilegeList() != null && response.body().getData().getPrivilegeList().size() != 0) {
                                    for (GetPrivilegeByUserIdInfo.DataBean.PrivilegeListBean bean : response.body().getData().getPrivilegeList()) {
                                        privilegeList.add(bean.getId());
                                    }
                                }
                                CensorData.getInstance().setPrivilegeList(privilegeList);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GetPrivilegeByUserIdInfo> call, Throwable t) {

                    }
                });
    }

}
