/*
 * Fetches the viewBill list asynchronously and reports the outcome to the TeleBillListener given
 * at construction. getBill enqueues the call. A server response goes through bill and a transport
 * error through onFailure, so each request ends in exactly one listener call, or none when the
 * listener is null.
 */
package com.dy.vertiness.wennews.ui.bill.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.wennews.http.TeleApiInterf;
import com.dy.vertiness.wennews.main.info.BillViewInfo;
import com.dy.vertiness.wennews.ui.bill.listener.TeleBillListener;
import com.dy.vertiness.wennews.util.TeleData;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeleBillApi {
   private TeleBillListener listener;
   public TeleBillApi(TeleBillListener listener){
       this.listener=listener;
   }

    public void getBill(Map<String,Object> map){
        NetClient.getInstance().initLocationManager(TeleApiInterf.class, TeleData.getBaseUrl()).viewBill("viewBill", map).enqueue(new Callback<List<BillViewInfo>>() {
            @Override
            public void onResponse(Call<List<BillViewInfo>> call, Response<List<BillViewInfo>> response) {
                    bill(response);
            }

            @Override
            public void onFailure(Call<List<BillViewInfo>> call, Throwable t) {
             // Timeouts and refused connections get a fixed network-interrupted message. Any other
             // error passes its own message, which may be null.
             if (t instanceof SocketTimeoutException || t instanceof ConnectException){
                   if (listener!=null){
                       listener.viewBillFail("网络中断,请检查您的网络状态");
                   }
                   return;
             }
                if (listener!=null){
                    listener.viewBillFail(t.getMessage());
                }
            }
        });
    }
    private void bill(Response<List<BillViewInfo>> response ) {
        // Only HTTP 200 with a non-null body counts as success. Any other code, including other
        // 2xx codes, reports the fixed failure message.
        if (response.code() == 200 && response.body() != null) {
            if (listener!=null){
                listener.viewBillSuccess(response.body());
            }
        } else {
            if (listener!=null){
                listener.viewBillFail("获取稿件详情失败！");
            }
        }
    }
}
