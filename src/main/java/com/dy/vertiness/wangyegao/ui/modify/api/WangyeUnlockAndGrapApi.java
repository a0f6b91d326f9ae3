/*
 * Calls unlockAndGrap on the WangyeApiInterf service with a manuscript id, a user id and
 * cmsLockIds, and reports the result as a single boolean. It uses the same NetClient setup as the
 * other calls in this package, and it reports to an UnLockAndGrapListener from the tonggao
 * package.
 */
package com.dy.vertiness.wangyegao.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.tonggao.ui.modify.listener.UnLockAndGrapListener;
import com.dy.vertiness.wangyegao.http.WangyeApiInterf;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WangyeUnlockAndGrapApi {
    /**
     * Package-private and nullable; every callback checks it before calling unLock.
     */
    UnLockAndGrapListener listener;

    public WangyeUnlockAndGrapApi(UnLockAndGrapListener listener) {
        this.listener = listener;
    }

    public void unlockAndGrap(String manuscriptId, String userId, String cmsLockIds) {
        NetClient.getInstance().initLocationManager(WangyeApiInterf.class, new VertinessHeader2(), WangyeDataUtil.getBaseUrl())
                .unlockAndGrap(manuscriptId, userId, cmsLockIds)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {

                        // Unlike the other calls here, status is not part of this condition; it is
                        // forwarded as the boolean, so HTTP 200 with status false yields
                        // unLock(false).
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
                        // Network failures also report false, so the listener cannot tell a server
                        // refusal from a failed request; no error text reaches it.
                        if (listener != null) {
                            listener.unLock(false);
                        }
                    }
                });
    }


}
