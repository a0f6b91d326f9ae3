/*
 * Changes the selection status of a report by id and reports the result. The status string goes to
 * the service unchanged, and this class does not check its value. Success needs status 200, a body
 * and its success flag, and then sends a fixed confirmation message rather than the body. Other
 * responses send a fixed retry message; timeouts and refused connections send a network-down
 * message.
 */
package com.alnelix.newhotspot.baoliao.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.baoliao.listener.BaoliaoSelectListener;
import com.alnelix.newhotspot.baoliao.model.BaoliaoSelectInfo;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaoliaoSelectApi {
    public BaoliaoSelectApi(BaoliaoSelectListener listener) {
        this.listener = listener;
    }

    private BaoliaoSelectListener listener;

    public void select(String token, String id, String status) {
        NetClient.getInstance().initHotspotManager(HotspotApiInterface.class)
                .select(token, id, status)
                .enqueue(new Callback<BaoliaoSelectInfo>() {
                    @Override
                    public void onResponse(Call<BaoliaoSelectInfo> call, Response<BaoliaoSelectInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isSuccess()) {
                            listener.selectSuccess("修改选用状态成功");
                        } else {
                            listener.selectFail("选用失败,请重试");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaoliaoSelectInfo> call, Throwable t) {
                        // Only these two exception types get the network-down text; any other
                        // throwable passes its own message, which may be null.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            listener.selectFail("网络中断,请检查您的网络状态");
                        } else {
                            listener.selectFail(t.getMessage());
                        }
                    }
                });
    }

}
