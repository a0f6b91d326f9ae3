/*
 * Loads one page of new targets for a manuscript guid and gives the WeixinNewTargetInfo to a
 * WeixinNewTargetListener, or null when the page could not be obtained. The page number goes
 * unchanged to getManuscriptNewTargetByPage, with no range check.
 */
package com.dy.vertiness.weixingao.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.weixingao.http.WeixinApiInterf;
import com.dy.vertiness.weixingao.ui.modify.info.WeixinNewTargetInfo;
import com.dy.vertiness.weixingao.ui.modify.listener.WeixinNewTargetListener;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeixinNewTargetApi {

    private WeixinNewTargetListener listener;

    public WeixinNewTargetApi(WeixinNewTargetListener listener) {
        this.listener = listener;
    }

    public void getNewTarget(String guid, int page) {
        // Each call builds and enqueues its own request, so several pages can be in flight at
        // once, and their results may arrive in any order.
        NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader2(), WeixinDataUtil.getBaseUrl())
                .getManuscriptNewTargetByPage(guid, page)
                .enqueue(new Callback<WeixinNewTargetInfo>() {
                    @Override
                    public void onResponse(Call<WeixinNewTargetInfo> call, Response<WeixinNewTargetInfo> response) {
                        // Only HTTP 200 with a parsed body and a true status is passed on.
                        // Anything else, including a 200 reply with a false status, becomes null.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                listener.getNewTarget(response.body());
                            }
                        } else {
                            if (listener != null) {
                                listener.getNewTarget(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<WeixinNewTargetInfo> call, Throwable t) {
                        if (listener != null) {
                            // A network failure also gives null, so the listener cannot tell an
                            // error from a refused page and must handle null.
                            listener.getNewTarget(null);
                        }
                    }
                });
    }
}
