/*
 * Adds manuscripts to a bill in two chained requests. addItem posts the manuscript ids and
 * collects the returned item ids into a comma-separated string appended to the caller's builder.
 * Only then does addOrUpdateBill save that string as the bill's order info. The listener hears
 * addItemSuccess only when both requests succeed, and addItemFail with one fixed message for any
 * failure in either.
 */
package com.dy.vertiness.broadcasts.ui.billdetail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.broadcasts.http.BroadcastsApiInterf;
import com.dy.vertiness.broadcasts.ui.billdetail.info.BroadcastsBillAddItemReq;
import com.dy.vertiness.broadcasts.ui.billdetail.info.BroadcastsBillItemUpdataReq;
import com.dy.vertiness.broadcasts.ui.billdetail.listener.BroadcastsBillAddItemListener;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BroadcastsBillAddItemApi {

    private BroadcastsBillAddItemListener listener;

    public BroadcastsBillAddItemApi(BroadcastsBillAddItemListener listener) {
        this.listener = listener;
    }

    /**
     * 串联单添加条目
     *
     * @param billGuid         串联单ID
     * @param manuscriptidlist 稿件IDList
     */
    public void addItem(String billGuid, List<String> manuscriptidlist, StringBuilder billItemsArray) {
        // A null or empty builder is replaced by a new one; otherwise the caller's own builder is
        // appended to, so the caller sees the new ids in it afterwards.
        StringBuilder billItems = billItemsArray == null || billItemsArray.length() == 0 ? new StringBuilder() : billItemsArray;
        BroadcastsBillAddItemReq req = new BroadcastsBillAddItemReq();
        req.setBillGuid(billGuid);
        req.setManuscriptIdList(manuscriptidlist);
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl()).addBillItem(req).enqueue(new Callback<BaseResultInfo<List<String>>>() {
            @Override
            public void onResponse(Call<BaseResultInfo<List<String>>> call, Response<BaseResultInfo<List<String>>> response) {
                // A null or empty id list counts as failure and skips the second request.
                if (response.code() == 200 && response.body() != null && response.body().isStatus() && response.body().getData() != null && response.body().getData().size() != 0) {
                    // Null ids are skipped; with an empty builder, returned ids [c, null, d]
                    // append to "c,d,".
                    for (String s : response.body().getData()
                    ) {
                        if (s != null) {
                            billItems.append(s).append(",");
                        }
                    }
                    // Removes the trailing comma the loop leaves, turning "c,d," into "c,d"; the
                    // length check avoids deleteCharAt(-1) on an empty builder.
                    if (billItems.length() != 0) {
                        billItems.deleteCharAt(billItems.length() - 1);
                    }

                    addOrUpdateBill(billGuid, billItems.toString());
                } else {
                    listener.addItemFail("串联单添加稿件条目失败");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo<List<String>>> call, Throwable t) {
                listener.addItemFail("串联单添加稿件条目失败");
            }
        });
    }

    /**
     * Second step: posts the bill id with the joined order string and maps the result to the
     * listener's success or failure.
     */
    private void addOrUpdateBill(String billGuid, String billOrderinfo) {
        BroadcastsApiInterf apiInterf = NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl());
        BroadcastsBillItemUpdataReq broadcastsBillItemUpdataReq = new BroadcastsBillItemUpdataReq();
        broadcastsBillItemUpdataReq.setBillGuid(billGuid);
        broadcastsBillItemUpdataReq.setBillOrderinfo(billOrderinfo);
        apiInterf.addOrUpdateBill(broadcastsBillItemUpdataReq).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    listener.addItemSuccess();
                } else {
                    listener.addItemFail("串联单添加稿件条目失败");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                listener.addItemFail("串联单添加稿件条目失败");

            }
        });
    }

}
