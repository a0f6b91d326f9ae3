/*
 * Sends a mark-read request and reports only success or failure to the listener; the server
 * replies with a plain string whose content is discarded.
 */
package com.sytenex.app.ui.missionnotification.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.missionnotification.listener.MarkReadListener;
import com.sytenex.app.ui.missionnotification.model.MarkReadReq;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MarkReadApi {
    private MarkReadListener listener;

    public MarkReadApi(MarkReadListener listener) {
        this.listener = listener;
    }

    public void markRead(MarkReadReq req, String token) {
        ApiInterface markread = NetClient.getInstance().initLocationManager(ApiInterface.class,
                        new HeaderInterceptor(),token);
        Call<String> call = markread.markread(req);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                int resultCode = response.code();

                // Success needs status 200 and a non-null body, but the string itself is never
                // inspected, so any text counts.
                if (resultCode == 200 && response.body()!=null ) {
                    listener.markReadSuccess();
                } else {
                    listener.markReadFail();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The same markReadFail callback covers network errors, conversion errors and
                // unexpected status codes.
                listener.markReadFail();
            }
        });
    }

}
