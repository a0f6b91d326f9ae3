/*
 * Asks the server asynchronously whether the task for a given ggid can be audited, and reports the
 * answer to a listener as a single boolean. A missing body and a network failure are both reported
 * as false, so the listener never receives an error message.
 */
package com.dy.vertiness.wangyegao.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.wangyegao.http.WangyeApiInterf;
import com.dy.vertiness.wangyegao.ui.modify.listener.WangyeCanAuditTaskListener;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WangyeCanAuditTaskApi {
    private WangyeCanAuditTaskListener listener;

    public WangyeCanAuditTaskApi(WangyeCanAuditTaskListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the Retrofit service from NetClient with the VertinessHeader2 header and the base URL
     * from WangyeDataUtil, then enqueues the call, so the method returns at once.
     */
    public void isCanAuditTask(String ggid) {
        NetClient.getInstance().initLocationManager(WangyeApiInterf.class, new VertinessHeader2(), WangyeDataUtil.getBaseUrl())
                .isCanAuditTask(ggid)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // The status flag is used whatever the HTTP code is, and a null body
                        // counts as not auditable.
                        if (response.body() != null) {
                            listener.canAudit(response.body().isStatus());
                        } else {
                            listener.canAudit(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // Timeouts and other transport errors cannot be told apart from a refusal,
                        // because both arrive as false.
                        listener.canAudit(false);
                    }
                });
    }
}
