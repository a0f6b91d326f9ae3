/*
 * Fetches the item list for one template GUID and hands the whole parsed response to the listener
 * on success. A null GUID fails at once without any request. HTTP, status and transport failures
 * all reach the same fail callback, which takes no arguments, so the listener cannot tell them
 * apart.
 */
package com.dy.vertiness.dianshigao.ui.billdetail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.dianshigao.http.TelevisionApiInterf;
import com.dy.vertiness.dianshigao.ui.billdetail.info.TelevisionQueryBillItemInfo;
import com.dy.vertiness.dianshigao.ui.billdetail.listener.TelevisionQueryBillItemListListener;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TelevisionQueryBillItemListApi {
    private TelevisionQueryBillItemListListener listListener;

    public TelevisionQueryBillItemListApi(TelevisionQueryBillItemListListener listListener) {
        this.listListener = listListener;
    }

    public void queryBillItemList(String tepmplateGUID) {
        // Only null is rejected; an empty string is still sent to the server.
        if (tepmplateGUID == null) {
            listListener.getBillItemListFail();
            return;
        }
        NetClient.getInstance().initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .queryBillItemList(tepmplateGUID).enqueue(new Callback<TelevisionQueryBillItemInfo>() {
            @Override
            public void onResponse(Call<TelevisionQueryBillItemInfo> call, Response<TelevisionQueryBillItemInfo> response) {
                if(response.code() == 200 && response.body()!= null
                        && response.body().isStatus()){
                    // The full response object is passed, not just its data, so the listener reads
                    // the items itself.
                    listListener.getBillItemListSuccess(response.body());
                }else{
                    listListener.getBillItemListFail();
                }
            }

            @Override
            public void onFailure(Call<TelevisionQueryBillItemInfo> call, Throwable e) {
                listListener.getBillItemListFail();
            }
         });
    }

}
