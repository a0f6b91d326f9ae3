/*
 * Loads one report's details by id and passes the body to getDetailSuccess or a message to
 * getDetailFail. Unlike the other request classes here, success needs only status 200 and a
 * non-null body; the body's own success flag is not read. Timeouts and refused connections map to
 * a network-down message, and other throwables forward their message.
 */
package com.alnelix.newhotspot.baoliao.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.baoliao.listener.BaoliaoDetailListener;
import com.alnelix.newhotspot.baoliao.model.BaoliaoDetailInfo;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaoliaoDetailApi {
    public BaoliaoDetailApi(BaoliaoDetailListener listener) {
        this.listener = listener;
    }

    private BaoliaoDetailListener listener;

    public void baoliaoDetail(String token, String id) {
        NetClient.getInstance().initHotspotManager(HotspotApiInterface.class)
                .baoliaoDetail(token, id)
                .enqueue(new Callback<BaoliaoDetailInfo>() {
                    @Override
                    public void onResponse(Call<BaoliaoDetailInfo> call, Response<BaoliaoDetailInfo> response) {
                        // A 200 response whose body reports failure still reaches
                        // getDetailSuccess, so the listener has to check the body itself.
                        if (response.code() == 200 && response.body() != null) {
                            listener.getDetailSuccess(response.body());
                        } else {
                            listener.getDetailFail("请求失败,请重试");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaoliaoDetailInfo> call, Throwable t) {
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            listener.getDetailFail("网络中断,请检查您的网络状态");
                        } else {
                            listener.getDetailFail(t.getMessage());
                        }
                    }
                });
    }

}
