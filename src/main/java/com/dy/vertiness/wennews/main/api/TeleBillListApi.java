/*
 * Fetches one page of bill list data through the shared network client and reports the result to
 * the listener given at construction. getTeleBillList sends the caller's map under the GetBillList
 * action, and the asynchronous Retrofit callback turns the response into one success or failure
 * call.
 */
package com.dy.vertiness.wennews.main.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.wennews.http.TeleApiInterf;
import com.dy.vertiness.wennews.main.info.BillListInfo;
import com.dy.vertiness.wennews.main.listener.TeleBillListListener;
import com.dy.vertiness.wennews.util.TeleData;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeleBillListApi {
    /**
     * May be null; every callback checks it before use, so a null listener simply drops the
     * result.
     */
    private TeleBillListListener listener;

    public TeleBillListApi(TeleBillListListener listener) {
        this.listener = listener;
    }

    public void getTeleBillList(Map<String, Object> map) {
        // The base URL is read from TeleData on each request, not once when this object is built.
        TeleApiInterf apiInterf = NetClient.getInstance().initLocationManager(TeleApiInterf.class, TeleData.getBaseUrl());
        apiInterf.getBillList("GetBillList", map).enqueue(new Callback<BillListInfo>() {
            @Override
            public void onResponse(Call<BillListInfo> call, Response<BillListInfo> response) {
                // Success needs all three: HTTP 200, a parsed body, and a body code of 0. A 200
                // whose body code is nonzero is reported as a plain failure.
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    if (listener != null) {
                        listener.getTeleBillListSuccess(response.body());
                    }
                } else {
                    if (listener != null) {
                        listener.getTeleBillListFail();
                    }
                }
            }

            @Override
            public void onFailure(Call<BillListInfo> call, Throwable t) {
                if (listener != null) {
                    listener.getTeleBillListFail();
                }
            }
        });
    }
}
