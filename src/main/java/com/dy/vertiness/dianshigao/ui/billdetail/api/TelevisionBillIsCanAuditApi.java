/*
 * Asks the server whether a bill can be audited and reports a single boolean through isCanAudit.
 * The answer is the response's status flag itself, so a false status means not allowed rather than
 * an error.
 */
package com.dy.vertiness.dianshigao.ui.billdetail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.dianshigao.http.TelevisionApiInterf;
import com.dy.vertiness.dianshigao.ui.billdetail.listener.TelevisionBillIsCanAuditListener;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TelevisionBillIsCanAuditApi {

    private TelevisionBillIsCanAuditListener listener;

    public TelevisionBillIsCanAuditApi(TelevisionBillIsCanAuditListener listener) {

        this.listener = listener;
    }

    public void isCanAudit(String billId){
        // A null bill id answers false at once, inside this call, without sending a request.
        if (billId == null){
            listener.isCanAudit(false);
            return;
        }

        NetClient.getInstance()
                .initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .isCanAuditBill(billId)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {

                        // Only the HTTP code and the presence of a body are checked here; the
                        // body's message is ignored.
                        if (response.code() == 200 && response.body() != null){

                            listener.isCanAudit(response.body().isStatus());
                        }else{

                            listener.isCanAudit(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {

                        // Network failures also read as false and cannot be told apart from a
                        // refusal.
                        listener.isCanAudit(false);
                    }
                });
    }
}
