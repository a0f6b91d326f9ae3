/*
 * Fetches the credential record for one report id asynchronously and hands the parsed body, or a
 * message string, to the listener. Success needs status 200, a non-null body and its success flag;
 * otherwise a fixed retry message is sent. Timeouts and refused connections yield a network-down
 * message, and other throwables pass their own message, which may be null.
 */
package com.alnelix.newhotspot.baoliao.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.baoliao.listener.BaoliaoCredentialListener;
import com.alnelix.newhotspot.baoliao.model.BaoliaoCredentialInfo;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaoliaoCredentialApi {
    public BaoliaoCredentialApi(BaoliaoCredentialListener listener) {
        this.listener = listener;
    }

    private BaoliaoCredentialListener listener;

    public void credential(String token, String id) {
        NetClient.getInstance().initHotspotManager(HotspotApiInterface.class)
                .credential(token, id)
                .enqueue(new Callback<BaoliaoCredentialInfo>() {
                    @Override
                    public void onResponse(Call<BaoliaoCredentialInfo> call, Response<BaoliaoCredentialInfo> response) {
                        // Non-2xx codes arrive here rather than in onFailure, so the explicit 200
                        // test is what routes a server error such as 500 to credentialFail.
                        if (response.code() == 200 && response.body() != null && response.body().isSuccess()) {
                            listener.credentialSuccess(response.body());
                        } else {
                            listener.credentialFail("请求参数失败,请重试");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaoliaoCredentialInfo> call, Throwable t) {
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            listener.credentialFail("网络中断,请检查您的网络状态");
                        } else {
                            listener.credentialFail(t.getMessage());
                        }
                    }
                });
    }

}
