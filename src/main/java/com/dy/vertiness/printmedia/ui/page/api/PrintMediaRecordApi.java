/*
 * Fetches the flow record of a layout from the server at the given address and passes the parsed
 * body to the listener, or null on any failure.
 */
package com.dy.vertiness.printmedia.ui.page.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.printmedia.http.PrintMediaHttpInterf;
import com.dy.vertiness.printmedia.main.info.PrintMediaLayoutFlowRecordInfo;
import com.dy.vertiness.printmedia.ui.page.listener.PrintMediaRecordListener;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrintMediaRecordApi {
    private PrintMediaRecordListener mListener;

    public PrintMediaRecordApi(PrintMediaRecordListener listener) {
        mListener = listener;
    }

    /**
     * Runs asynchronously; the listener must be non-null because each outcome calls it without a
     * check.
     */
    public void record(Map<String, Object> map, String ip) {
        PrintMediaHttpInterf andoridHttpInterf = NetClient.getInstance().initLocationManager(PrintMediaHttpInterf.class, ip);
        Call<PrintMediaLayoutFlowRecordInfo> call = andoridHttpInterf.layoutFlowRecord(map);
        call.enqueue(new Callback<PrintMediaLayoutFlowRecordInfo>() {
            @Override
            public void onResponse(Call<PrintMediaLayoutFlowRecordInfo> call, Response<PrintMediaLayoutFlowRecordInfo> response) {
                // Success needs HTTP 200, a body and body code 0; everything else, including
                // network errors, reports null.
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    mListener.record(response.body());
                } else {
                    mListener.record(null);
                }
            }

            @Override
            public void onFailure(Call<PrintMediaLayoutFlowRecordInfo> call, Throwable t) {
                mListener.record(null);
            }
        });
    }
}
