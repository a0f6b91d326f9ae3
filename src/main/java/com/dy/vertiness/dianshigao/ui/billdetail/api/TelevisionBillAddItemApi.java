/*
 * Adds manuscripts to a bill in two chained requests. First, addItem asks the server to create
 * items for the given manuscript ids; then addOrUpdateBill saves the bill's item order as a
 * comma-separated string of guids. The listener receives addItemSuccess only after both succeed,
 * and addItemFail with one fixed message if either step fails. The second request starts only from
 * the first one's success callback.
 */
package com.dy.vertiness.dianshigao.ui.billdetail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.dianshigao.http.TelevisionApiInterf;
import com.dy.vertiness.dianshigao.ui.billdetail.info.TelevisionBillAddItemReq;
import com.dy.vertiness.dianshigao.ui.billdetail.info.TelevisionBillItemUpdataReq;
import com.dy.vertiness.dianshigao.ui.billdetail.listener.TelevisionBillAddItemListener;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TelevisionBillAddItemApi {

    private TelevisionBillAddItemListener listener;

    public TelevisionBillAddItemApi(TelevisionBillAddItemListener listener) {

        this.listener = listener;
    }

    public void addItem(String billGuid, List<String> manuscriptIdList, StringBuilder billItems) {

        // A null or empty builder is replaced with a new one. A non-empty builder is the caller's
        // own object and is appended to in place.
        if (billItems == null || billItems.length() == 0) {

            billItems = new StringBuilder();
        }

        TelevisionBillAddItemReq req = new TelevisionBillAddItemReq();
        req.setBillGuid(billGuid);
        req.setManuscriptIdList(manuscriptIdList);

        // Copied into a final local so the anonymous callback can capture it, since the parameter
        // may be reassigned above.
        final StringBuilder finalBillItems = billItems;
        NetClient.getInstance()
                .initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .addBillItem(req)
                .enqueue(new Callback<BaseResultInfo<List<String>>>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo<List<String>>> call, Response<BaseResultInfo<List<String>>> response) {

                        // A success status with a null or empty guid list is treated as a failure,
                        // so no order update is sent.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus() && response.body().getData() != null && response.body().getData().size() != 0) {

                            // Null guids are skipped and each other guid is followed by a comma.
                            // For example, [c, null, d] on an empty builder gives "c,d," before
                            // the trim.
                            for (String itemGuid : response.body().getData()) {

                                if (itemGuid != null) {

                                    finalBillItems.append(itemGuid)
                                            .append(",");
                                }
                            }

                            // Drops the trailing comma, turning "c,d," into "c,d".
                            if (finalBillItems.length() != 0){

                                finalBillItems.deleteCharAt(finalBillItems.length() - 1);
                            }

                            addOrUpdateBill(billGuid, finalBillItems.toString());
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
     * Writes billItems as the bill's order info; the outcome of this request decides the final
     * listener call.
     */
    private void addOrUpdateBill(String billGuid, String billItems){
        TelevisionApiInterf interf = NetClient.getInstance()
                .initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl());

        TelevisionBillItemUpdataReq req = new TelevisionBillItemUpdataReq();
        req.setBillGuid(billGuid);
        req.setBillOrderinfo(billItems);

        interf.addOrUpdateBill(req).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {

                if (response.code() == 200 && response.body() != null && response.body().isStatus()){

                    listener.addItemSuccess();
                }else{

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
