/*
 * Asks the server whether a task may be audited and reports a single boolean to the listener. A
 * null task id, a non-200 reply, an empty body and a transport failure all report false, so
 * callers cannot tell a refusal from an error.
 */
package com.dy.vertiness.dianshigao.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.dianshigao.http.TelevisionApiInterf;
import com.dy.vertiness.dianshigao.ui.modify.listener.TelevisionManuscriptIsAuditListener;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 判断是否可以审核
 */

public class TelevisionManuscriptIsAuditApi {
    private TelevisionManuscriptIsAuditListener listener;

    public TelevisionManuscriptIsAuditApi(TelevisionManuscriptIsAuditListener listener) {
        this.listener = listener;
    }

    public void isCanAudit(String taskId) {
        if (taskId == null) {
            listener.isAudit(false);
        } else {
            NetClient.getInstance()
                    .initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                    .isCanAuditTask(taskId)
                    .enqueue(new Callback<BaseResultInfo>() {
                        @Override
                        public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                            // Here status false is the answer rather than a failure, so the flag
                            // is passed through as is. A 200 body with status true reports true,
                            // and one with status false reports false.
                            if (response.code() == 200 && response.body() != null) {
                                listener.isAudit(response.body().isStatus());
                            } else {
                                listener.isAudit(false);
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResultInfo> call, Throwable throwable) {
                            listener.isAudit(false);
                        }
                    });
        }
    }
}
