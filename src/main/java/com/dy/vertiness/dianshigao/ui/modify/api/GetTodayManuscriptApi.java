/*
 * Checks whether a main header has manuscripts for today and reduces the reply to one boolean for
 * the listener. The request goes through TelevisionApiInterf with VertinessHeader2 headers and the
 * configured base URL. The listener is called with true or false, depending on the reply.
 */
package com.dy.vertiness.dianshigao.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.dianshigao.http.TelevisionApiInterf;
import com.dy.vertiness.dianshigao.ui.modify.info.GetTodayManuscriptInfo;
import com.dy.vertiness.dianshigao.ui.modify.listener.GetTodayManuscriptListener;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetTodayManuscriptApi {

    /**
     * Used without a null check in both callbacks.
     */
    GetTodayManuscriptListener listener;

    public GetTodayManuscriptApi(GetTodayManuscriptListener listener) {
        this.listener = listener;
    }

    public void getTodayManuscript(String mainHeader) {
        NetClient
                .getInstance()
                .initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .getTodayManuscript(mainHeader)
                .enqueue(new Callback<GetTodayManuscriptInfo>() {
                    @Override
                    public void onResponse(Call<GetTodayManuscriptInfo> call, Response<GetTodayManuscriptInfo> response) {
                        // True needs all five checks: code 200, a body, status true, non-null
                        // data, and at least one entry. A 200 reply with status true but an empty
                        // data list therefore reports false.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus() && response.body().getData() != null && response.body().getData().size() != 0) {
                            listener.getTodayManuscript(true);
                        } else {
                            listener.getTodayManuscript(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<GetTodayManuscriptInfo> call, Throwable t) {
                        // Transport failures also report false, so the listener cannot tell "none
                        // today" from "request failed".
                        listener.getTodayManuscript(false);
                    }
                });
    }

}
