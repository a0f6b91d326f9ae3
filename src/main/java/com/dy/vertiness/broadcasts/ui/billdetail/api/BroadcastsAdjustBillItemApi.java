/*
 * Sends a reorder request for bill items and reports every outcome as one message string through
 * listener.adjust, so success and failure reach the same method and differ only in text.
 */
package com.dy.vertiness.broadcasts.ui.billdetail.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.broadcasts.http.BroadcastsApiInterf;
import com.dy.vertiness.broadcasts.ui.billdetail.info.BroadcastsAdjustBillItemReq;
import com.dy.vertiness.broadcasts.ui.billdetail.listener.BroadcastsAdjustBillItemListener;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BroadcastsAdjustBillItemApi {

    private BroadcastsAdjustBillItemListener listener;

    public BroadcastsAdjustBillItemApi(BroadcastsAdjustBillItemListener listener) {
        this.listener = listener;
    }

    /**
     * 调整单条目顺序
     */
    public void adjustBillItem(BroadcastsAdjustBillItemReq request) {
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl()).adjustBillItem(request).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // Success needs HTTP 200, a body and a true status; the server's message is used
                // first, with a fixed success text when it is empty.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.adjust(!TextUtils.isEmpty(response.body().getMsg())?response.body().getMsg():"串联单条目调整成功！");
                    }
                } else {
                    if (listener != null) {
                        // body() is checked for null here because Retrofit leaves it null on
                        // non-2xx responses; after that, the server message or a fixed failure
                        // text is used.
                        listener.adjust(response.body() != null && !TextUtils.isEmpty(response.body().getMsg())?response.body().getMsg():"串联单条目调整失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // Timeouts and refused connections get a network-down message; any other throwable
                // passes its own message, which may be null.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException){
                    if (listener != null) {
                        listener.adjust("网络中断,请检查您的网络状态");
                    }
                }else {
                    if (listener != null) {
                        listener.adjust(t.getMessage());
                    }
                }

            }
        });
    }
}
