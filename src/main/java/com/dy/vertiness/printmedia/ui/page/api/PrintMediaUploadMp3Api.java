/*
 * Posts the given parameters to the server's upload endpoint at the given address and passes the
 * returned data string to the listener's getMp3Path, or null when the request fails.
 */
package com.dy.vertiness.printmedia.ui.page.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.printmedia.http.PrintMediaHttpInterf;
import com.dy.vertiness.printmedia.main.info.PrintMediaUploadMp3Info;
import com.dy.vertiness.printmedia.ui.page.info.PrintMediaUploadMp3Listener;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrintMediaUploadMp3Api {
        private PrintMediaUploadMp3Listener mListener;

        public PrintMediaUploadMp3Api(PrintMediaUploadMp3Listener listener) {
            mListener = listener;
        }

        /**
         * The call is enqueued and the method returns at once; the listener has no null check and
         * must be set.
         */
        public void getMp3(Map<String, Object> map, String ip) {
            PrintMediaHttpInterf andoridHttpInterf = NetClient.getInstance().initLocationManager(PrintMediaHttpInterf.class, ip);
            Call<PrintMediaUploadMp3Info> call = andoridHttpInterf.uploadMp3(map);
            call.enqueue(new Callback<PrintMediaUploadMp3Info>() {
                @Override
                public void onResponse(Call<PrintMediaUploadMp3Info> call, Response<PrintMediaUploadMp3Info> response) {
                    // Besides HTTP 200, a body and code 0, the data string must be non-empty; an
                    // empty string is reported as null, like any failure.
                    if (response.code() == 200 && response.body() != null && response.body().getCode() == 0
                            && !TextUtils.isEmpty(response.body().getData())) {
                        mListener.getMp3Path(response.body().getData());
                    } else {
                        mListener.getMp3Path(null);
                    }
                }

                @Override
                public void onFailure(Call<PrintMediaUploadMp3Info> call, Throwable t) {
                    mListener.getMp3Path(null);
                }
            });
        }
}
