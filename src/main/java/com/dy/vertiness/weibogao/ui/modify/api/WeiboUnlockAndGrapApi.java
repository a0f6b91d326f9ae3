/*
 * Sends an unlockAndGrap request for one manuscript, passing manuscriptId, changeStatus and
 * unlockKey, and reports only a boolean through UnLockAndGrapListener.unLock.
 */
package com.dy.vertiness.weibogao.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.tonggao.ui.modify.listener.UnLockAndGrapListener;
import com.dy.vertiness.weibogao.http.WeiboApiInterf;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeiboUnlockAndGrapApi {
    /**
     * Package-private and possibly null; each callback checks it before calling unLock.
     */
    UnLockAndGrapListener listener;

    public WeiboUnlockAndGrapApi(UnLockAndGrapListener listener) {
        this.listener = listener;
    }

    public void unlockAndGrap(String manuscriptId, String changeStatus, String unlockKey) {
        NetClient.getInstance().initLocationManager(WeiboApiInterf.class,
                new VertinessHeader2(), WeiboDataUtil.getBaseUrl())
                .unlockAndGrap(manuscriptId, changeStatus, unlockKey)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // The body's status flag is forwarded as-is, while a non-200 code, a null
                        // body, or a transport failure all collapse to false, so callers cannot
                        // tell these cases apart.
                        if (response.code() == 200 && response.body() != null) {
                            if (listener != null) {
                                listener.unLock(response.body().isStatus());
                            }
                        } else {
                            if (listener != null) {
                                listener.unLock(false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // No distinction is made between timeouts and other errors here; every
                        // failure reports false.
                        if (listener != null) {
                            listener.unLock(false);
                        }
                    }
                });
    }
}
