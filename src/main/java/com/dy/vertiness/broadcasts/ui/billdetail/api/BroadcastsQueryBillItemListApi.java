/*
 * Fetches the item list of one bill and hands the parsed BroadcastsQueryBillItemInfo to the
 * listener on success. Every other outcome calls getBillItemListFail, which carries no reason or
 * message.
 */
package com.dy.vertiness.broadcasts.ui.billdetail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.broadcasts.http.BroadcastsApiInterf;
import com.dy.vertiness.broadcasts.ui.billdetail.info.BroadcastsQueryBillItemInfo;
import com.dy.vertiness.broadcasts.ui.billdetail.listener.BroadcastsQueryBillItemListListener;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BroadcastsQueryBillItemListApi {
    private BroadcastsQueryBillItemListListener listListener;

    public BroadcastsQueryBillItemListApi(BroadcastsQueryBillItemListListener listListener) {
        this.listListener = listListener;
    }

    public void queryBillItemList(String id) {

        // A null id fails at once without any request, so the fail callback runs synchronously
        // before queryBillItemList returns.
        if (id == null) {
            listListener.getBillItemListFail();
            return;
        }

        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl()).
                queryBillItemList(id).enqueue(new Callback<BroadcastsQueryBillItemInfo>() {
            @Override
            public void onResponse(Call<BroadcastsQueryBillItemInfo> call, Response<BroadcastsQueryBillItemInfo> response) {

                // Unlike the audit check, a 200 body whose status is false counts as failure here
                // and its content is discarded. Only a body with status true is passed on.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    listListener.getBillItemListSuccess(response.body());
                } else {
                    listListener.getBillItemListFail();
                }
            }

            @Override
            public void onFailure(Call<BroadcastsQueryBillItemInfo> call, Throwable t) {
                // Transport and parsing errors end here and reach the listener exactly like a
                // rejected response.
                listListener.getBillItemListFail();
            }
        });
    }

}
