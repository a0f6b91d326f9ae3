/*
 * Requests the report list for the given filter request and notifies the listener. Success
 * requires status 200, a body and its success flag. Both a non-success response and a transport
 * error call the same no-argument failure method, so the caller cannot tell them apart.
 */
package com.alnelix.newhotspot.baoliao.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.baoliao.listener.BaoliaoListListener;
import com.alnelix.newhotspot.baoliao.model.BaoliaoListInfo;
import com.alnelix.newhotspot.baoliao.model.BaoliaoListReq;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaoliaoListApi {

    public BaoliaoListApi(BaoliaoListListener baoliaoListListener) {
        this.listListener = baoliaoListListener;
    }

    private BaoliaoListListener listListener;

    public void baoliaoList(String token, BaoliaoListReq req) {
        NetClient.getInstance().initHotspotManager(HotspotApiInterface.class)
                .baoliaoList(token, req)
                .enqueue(new Callback<BaoliaoListInfo>() {
                    @Override
                    public void onResponse(Call<BaoliaoListInfo> call, Response<BaoliaoListInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isSuccess()) {
                            listListener.baoliaoListSuccess(response.body());
                        } else {
                            listListener.baoliaoListFail();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaoliaoListInfo> call, Throwable t) {
                        // Every throwable, timeouts and refused connections included, ends here
                        // with no reason attached.
                        listListener.baoliaoListFail();
                    }
                });
    }

}
