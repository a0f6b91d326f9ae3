/*
 * Asks the server to unlock and grab a manuscript for a given user in the background and reduces
 * every result to one boolean passed to UnLockAndGrapListener.unLock. No message is ever
 * forwarded, so the listener cannot tell a refusal from a network or HTTP failure.
 */
package com.dy.vertiness.weixingao.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.tonggao.ui.modify.listener.UnLockAndGrapListener;
import com.dy.vertiness.weixingao.http.WeixinApiInterf;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeixinUnlockAndGrapApi {

    /**
     * Package-private and may be null; all three result paths check it before calling.
     */
    UnLockAndGrapListener listener;

    public WeixinUnlockAndGrapApi(UnLockAndGrapListener listener) {
        this.listener = listener;
    }
    /**
     * The three arguments go straight into the request, unchecked. The method returns before any
     * answer arrives.
     */
    public void unlockAndGrap(String tgUuid, String userId, String userName) {
        NetClient.getInstance()
                .initLocationManager(WeixinApiInterf.class, new VertinessHeader2(), WeixinDataUtil.getBaseUrl())
                .unlockAndGrap(
                        tgUuid,
                        userId,
                        userName)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // On HTTP 200 with a body, the body's status flag becomes the result. For
                        // example, status false yields unLock(false).
                        if (response.code() == 200 && response.body() != null) {
                            if(listener!=null){
                                listener.unLock(response.body().isStatus());
                            }
                        } else {
                            // Non-200 codes or a missing body count as failure.
                            if(listener!=null){
                                listener.unLock(false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable e) {
                        // Transport errors of every kind, timeouts included, also report false.
                        if(listener!=null){
                            listener.unLock(false);
                        }
                    }
                });
    }
}
