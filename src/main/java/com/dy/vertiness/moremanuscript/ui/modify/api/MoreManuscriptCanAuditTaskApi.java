/*
 * Asks the server whether a task may be audited and reduces every outcome to a single boolean
 * callback. It checks no HTTP code; only the body's status counts.
 */
package com.dy.vertiness.moremanuscript.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.moremanuscript.http.MoreManuscriptApiInterf;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptCanAuditTaskListener;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreManuscriptCanAuditTaskApi {
    private MoreManuscriptCanAuditTaskListener listener;

    public MoreManuscriptCanAuditTaskApi(MoreManuscriptCanAuditTaskListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is called without a null check, so one must be supplied in the constructor.
     */
    public void isCanAuditTask(String taskId) {
        VertinessHeader2 vertinessHeader2 = new VertinessHeader2();
        MoreManuscriptApiInterf apiInterf = NetClient.getInstance().initLocationManager(MoreManuscriptApiInterf.class, vertinessHeader2, MoreManuscriptDataUtil.getBaseUrl());
        Call<BaseResultInfo> call = apiInterf.isCanAuditTask(taskId);
        call.enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.body() != null) {
                    listener.canAudit(response.body().isStatus());
                } else {
                    // A missing body, which Retrofit gives for non-2xx responses, is reported as
                    // false.
                    listener.canAudit(false);
                }

            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // Network and parsing errors also read as false, so false means either denied or
                // unknown.
                listener.canAudit(false);
            }
        });
    }
}
