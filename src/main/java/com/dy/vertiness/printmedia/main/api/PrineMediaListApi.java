/*
 * Sends the papers request to the given address asynchronously and forwards the outcome to the
 * listener passed in at construction. The client is built for the url on every call, and the call
 * is enqueued, so getList returns before the reply arrives.
 */
package com.dy.vertiness.printmedia.main.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.printmedia.http.PrintMediaHttpInterf;
import com.dy.vertiness.printmedia.main.info.PrintMediaGetPapersInfo;
import com.dy.vertiness.printmedia.main.listener.PrintMediaListListener;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrineMediaListApi {
    private PrintMediaListListener mListener;

    public PrineMediaListApi(PrintMediaListListener listener) {
        this.mListener = listener;
    }

    public void getList(Map<String, Object> requestBody, String url) {
        PrintMediaHttpInterf client = NetClient.getInstance().initLocationManager(PrintMediaHttpInterf.class, url);
        Call<PrintMediaGetPapersInfo> callBack = client.getPapers(requestBody);
        callBack.enqueue(new Callback<PrintMediaGetPapersInfo>() {
            @Override
            public void onResponse(Call<PrintMediaGetPapersInfo> call, Response<PrintMediaGetPapersInfo> response) {
                // Success needs HTTP 200, a parsed body and a body code of 0. A 200 reply with
                // code 1, or with no body, still goes to getListFail.
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    mListener.getListSuccess(response.body());
                } else {
                    mListener.getListFail();
                }
            }

            @Override
            public void onFailure(Call<PrintMediaGetPapersInfo> call, Throwable t) {
                // Network and parsing errors also end in getListFail, so each call reports exactly
                // one outcome.
                mListener.getListFail();
            }
        });
    }
}
