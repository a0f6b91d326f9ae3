/*
 * Fetches the detail of one manuscript reply, using the caller's string map as the request
 * parameters. The parsed HuifuDetailInfo goes to a HuifuListener. The request runs asynchronously,
 * and the listener gets replyDetailSuccess with the body or a bare replyDetailFail.
 */
package com.dy.vertiness.tonglian.ui.detail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.tonglian.http.TonglianApiInterf;
import com.dy.vertiness.tonglian.http.TonglianInterceptor;
import com.dy.vertiness.tonglian.ui.detail.info.HuifuDetailInfo;
import com.dy.vertiness.tonglian.ui.detail.listener.HuifuListener;
import com.dy.vertiness.tonglian.util.TLDataUtil;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HuifuDetailApi {

    private HuifuListener listener;

    public HuifuDetailApi(HuifuListener listener) {
        this.listener = listener;
    }

    public void replyDetail(HashMap<String, String> params){

        NetClient.getInstance()
                .initLocationManager(TonglianApiInterf.class,new TonglianInterceptor(), TLDataUtil.getBaseUrl())
                .detailReplyAppointmanuscript(params)
                .enqueue(new Callback<HuifuDetailInfo>() {
                    @Override
                    public void onResponse(Call<HuifuDetailInfo> call, Response<HuifuDetailInfo> response) {
                        // The body reaches the listener only if the HTTP code is 200, it parsed
                        // and its status is true. A rejected request and a network error both end
                        // in replyDetailFail.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()){
                            listener.replyDetailSuccess(response.body());
                        }else {
                            listener.replyDetailFail();
                        }
                    }

                    @Override
                    public void onFailure(Call<HuifuDetailInfo> call, Throwable t) {
                        listener.replyDetailFail();
                    }
                });
    }
}
