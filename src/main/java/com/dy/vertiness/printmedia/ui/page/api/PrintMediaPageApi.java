/*
 * Fetches the page layout list from the server at the given address and hands the parsed body to
 * the listener, or null when anything goes wrong.
 */
package com.dy.vertiness.printmedia.ui.page.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.printmedia.http.PrintMediaHttpInterf;
import com.dy.vertiness.printmedia.main.info.PrintMediaGetLayoutsInfo;
import com.dy.vertiness.printmedia.ui.page.listener.PrintMediaPageListener;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrintMediaPageApi {
    private PrintMediaPageListener mListener;

    public PrintMediaPageApi(PrintMediaPageListener listener) {
        mListener = listener;
    }

    /**
     * Enqueues the request and returns at once; the listener is not null-checked, so it must be
     * set before a result arrives.
     */
    public void getPage(Map<String, Object> map, String ip) {
        PrintMediaHttpInterf andoridHttpInterf = NetClient.getInstance().initLocationManager(PrintMediaHttpInterf.class, ip);
        Call<PrintMediaGetLayoutsInfo> call = andoridHttpInterf.getLayouts(map);
        call.enqueue(new Callback<PrintMediaGetLayoutsInfo>() {
            @Override
            public void onResponse(Call<PrintMediaGetLayoutsInfo> call, Response<PrintMediaGetLayoutsInfo> response) {
                // Only HTTP 200 with a body whose code is 0 counts as success; other responses and
                // transport failures both report null, so the caller cannot tell them apart.
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    mListener.getPage(response.body());
                } else {
                    mListener.getPage(null);
                }
            }

            @Override
            public void onFailure(Call<PrintMediaGetLayoutsInfo> call, Throwable t) {
                mListener.getPage(null);
            }
        });
    }
}
