/*
 * Fetches the annotation list from the server at the given address and reports it to the listener:
 * the parsed body when the request succeeds, otherwise null.
 */
package com.dy.vertiness.printmedia.ui.page.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.printmedia.http.PrintMediaHttpInterf;
import com.dy.vertiness.printmedia.main.info.PrintMediaNoteListInfo;
import com.dy.vertiness.printmedia.ui.page.listener.PrintMediaNodeListListener;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrintMediaNodeListApi {
    private PrintMediaNodeListListener mListener;

    public PrintMediaNodeListApi(PrintMediaNodeListListener listener) {
        mListener = listener;
    }

    /**
     * The request runs asynchronously and the method returns at once; the listener must be
     * non-null, since every outcome calls it without a check.
     */
    public void nodeList(Map<String, Object> map, String ip) {
        PrintMediaHttpInterf andoridHttpInterf = NetClient.getInstance().initLocationManager(PrintMediaHttpInterf.class, ip);
        Call<PrintMediaNoteListInfo> call = andoridHttpInterf.noteList(map);
        call.enqueue(new Callback<PrintMediaNoteListInfo>() {
            @Override
            public void onResponse(Call<PrintMediaNoteListInfo> call, Response<PrintMediaNoteListInfo> response) {
                // Success needs HTTP 200, a body and a body code of 0; any other response, like a
                // transport failure, yields null.
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    mListener.nodeList(response.body());
                } else {
                    mListener.nodeList(null);
                }
            }

            @Override
            public void onFailure(Call<PrintMediaNoteListInfo> call, Throwable t) {
                mListener.nodeList(null);
            }
        });
    }
}
