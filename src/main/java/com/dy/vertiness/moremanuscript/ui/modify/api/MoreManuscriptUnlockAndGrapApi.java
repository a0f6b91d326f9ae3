/*
 * Sends one asynchronous unlock-and-grab request for a user, a csaGuid and a manuscript guid, and
 * reduces its result to a single boolean for the listener's unLock. When a listener is set, every
 * path ends in one unLock call, including HTTP errors and transport failures. No message is passed
 * on any path.
 */
package com.dy.vertiness.moremanuscript.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.moremanuscript.http.MoreManuscriptApiInterf;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptDataUtil;
import com.dy.vertiness.tonggao.ui.modify.listener.UnLockAndGrapListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 解锁抢锁接口
 */
public class MoreManuscriptUnlockAndGrapApi {
    /**
     * Package-private and may be null; null means results are dropped.
     */
    UnLockAndGrapListener listener;

    public MoreManuscriptUnlockAndGrapApi(UnLockAndGrapListener listener) {
        this.listener = listener;
    }

    public void unlockAndGrap(String userId, String csaGuid, String moreManuscriptGuid) {
        NetClient.getInstance().initLocationManager(MoreManuscriptApiInterf.class, new VertinessHeader2(), MoreManuscriptDataUtil.getBaseUrl())
                .unlockAndGrap(userId, csaGuid, moreManuscriptGuid).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // A 200 with a body forwards its status as is, so a body with status false also
                // yields unLock(false).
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
                // The Throwable is discarded; callers cannot tell a network error from a refusal.
                if (listener != null) {
                    listener.unLock(false);
                }
            }
        });
    }

}
