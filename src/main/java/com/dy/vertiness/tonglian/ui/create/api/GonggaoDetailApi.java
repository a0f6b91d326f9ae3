/*
 * Requests the detail of one contribution by supplyGuid and passes the parsed body to the
 * listener, or a message string when it fails. Besides the guid, each request also sends
 * ssionStatus and jurisdiction, both set to 1. On a rejected response, the failure text is the
 * server's msg when a body carries one and a fixed fallback otherwise. On a transport error,
 * timeouts and connection errors map to one network-failure text, and any other throwable passes
 * its own message.
 */
package com.dy.vertiness.tonglian.ui.create.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.tonglian.http.TonglianApiInterf;
import com.dy.vertiness.tonglian.http.TonglianInterceptor;
import com.dy.vertiness.tonglian.ui.create.info.GonggaoDetailInfo;
import com.dy.vertiness.tonglian.ui.create.listener.GonggaoDetailListener;
import com.dy.vertiness.tonglian.util.TLDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 获取发布稿详情
 */
public class GonggaoDetailApi {

    private GonggaoDetailListener mListener;

    public GonggaoDetailApi(GonggaoDetailListener mListener) {
        this.mListener = mListener;
    }

    public void detail(String supplyGuid){

        // An Object-valued map, so the int entries below go out as numbers rather than strings.
        Map<String,Object> params = new HashMap<>();
        params.put("supplyGuid",supplyGuid);
        // These two values are the same on every call; only supplyGuid varies.
        params.put("ssionStatus",1);
        params.put("jurisdiction",1);

        NetClient.getInstance()
                .initLocationManager(TonglianApiInterf.class,new TonglianInterceptor(),
                        TLDataUtil.getBaseUrl())
                .detailContributions(params)
                .enqueue(new Callback<GonggaoDetailInfo>() {
                    @Override
                    public void onResponse(Call<GonggaoDetailInfo> call, Response<GonggaoDetailInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()){
                            mListener.detailSuccess(response.body());
                        }else {

                            // For example, HTTP 500 has no parsed body and yields "查询详情失败", while
                            // HTTP 200 with status false and msg "x" yields "x".
                            mListener.detailFail(response.body() != null &&
                                    !TextUtils.isEmpty(response.body().getMsg())?
                                    response.body().getMsg():"查询详情失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<GonggaoDetailInfo> call, Throwable t) {
                        if (t instanceof SocketTimeoutException){
                            mListener.detailFail("网络连接失败");
                        }else if (t instanceof ConnectException){
                            mListener.detailFail("网络连接失败");
                        }else {
                            // getMessage can be null, so detailFail may receive null here.
                            mListener.detailFail(t.getMessage());
                        }
                    }
                });
    }
}
