/*
 * Fetches a bill's details by guid and passes the parsed body to getBillDetail. When no usable
 * detail is available it passes null, so callers need one null check for every failure.
 */
package com.dy.vertiness.dianshigao.ui.billdetail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.dianshigao.http.TelevisionApiInterf;
import com.dy.vertiness.dianshigao.ui.billdetail.info.TelevisionBillDetailInfo;
import com.dy.vertiness.dianshigao.ui.billdetail.listener.TelevisionBillDetailListener;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TelevisionBillDetailApi {

    private TelevisionBillDetailListener listener;

    public TelevisionBillDetailApi(TelevisionBillDetailListener listener) {

        this.listener = listener;
    }

    public void getBillDetail(String guid) {

        // A null guid is answered with null inside this call, before any request is made, rather
        // than later from a callback.
        if (guid == null) {

            listener.getBillDetail(null);
            return;
        }

        NetClient.getInstance()
                .initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .queryBillDetailById(guid)
                .enqueue(new Callback<TelevisionBillDetailInfo>() {
                    @Override
                    public void onResponse(Call<TelevisionBillDetailInfo> call, Response<TelevisionBillDetailInfo> response) {

                        // Only HTTP 200 with a body whose status flag is true counts as success.
                        // Everything else, including the transport failures below, yields null.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {

                            listener.getBillDetail(response.body());
                        } else {

                            listener.getBillDetail(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<TelevisionBillDetailInfo> call, Throwable t) {

                        // The throwable is dropped; only the null result reaches the listener.
                        listener.getBillDetail(null);
                    }
                });
    }
}
