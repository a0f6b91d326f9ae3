/*
 * Fetches a bill's detail by id and calls listener.getBillDetail exactly once, with the body on
 * success and null otherwise.
 */
package com.dy.vertiness.broadcasts.ui.billdetail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.broadcasts.http.BroadcastsApiInterf;
import com.dy.vertiness.broadcasts.ui.billdetail.info.BroadcastsBillDetailInfo;
import com.dy.vertiness.broadcasts.ui.billdetail.listener.BroadcastsBillDetailListener;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BroadcastsBillDetailApi {
    private BroadcastsBillDetailListener listener;

    public BroadcastsBillDetailApi(BroadcastsBillDetailListener listener) {
        this.listener = listener;
    }

    public void getBillDetail(String billId) {
        // A null id returns null synchronously without a network call, so the callback runs before
        // getBillDetail returns.
        if (billId == null) {
            listener.getBillDetail(null);
            return;
        }
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl()).queryBillDetailById(billId).enqueue(new Callback<BroadcastsBillDetailInfo>() {
            @Override
            public void onResponse(Call<BroadcastsBillDetailInfo> call, Response<BroadcastsBillDetailInfo> response) {
                // Only HTTP 200 with a body and a true status passes the body on; any other
                // response gives null.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    listener.getBillDetail(response.body());
                }else {
                    listener.getBillDetail(null);
                }
            }

            @Override
            public void onFailure(Call<BroadcastsBillDetailInfo> call, Throwable t) {
                // Transport failures also give null, so callers can handle every failure the same
                // way.
                listener.getBillDetail(null);
            }
        });
    }

}
