/*
 * Fetches one page of contributions through Retrofit and turns each outcome into either a success
 * call carrying the parsed page or a fail call carrying a display message. The request runs
 * asynchronously. GonggaoListFragment is one caller: it builds the params map and handles both
 * callbacks to update its list.
 */
package com.dy.vertiness.tonglian.main.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.tonglian.http.TonglianApiInterf;
import com.dy.vertiness.tonglian.http.TonglianInterceptor;
import com.dy.vertiness.tonglian.main.info.GetContributionsByPageInfo;
import com.dy.vertiness.tonglian.main.listener.GetContributionsByPageListener;
import com.dy.vertiness.tonglian.util.TLDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetContributionsByPageApi {

    private GetContributionsByPageListener mListener;

    public GetContributionsByPageApi(GetContributionsByPageListener mListener) {
        this.mListener = mListener;
    }

    public void getContributions(Map<String, Object> params) {
        // The service is built per call with a new TonglianInterceptor and the current base URL
        // from TLDataUtil. Params values are Objects, so numbers such as the page size are sent as
        // they are.
        Call<GetContributionsByPageInfo> call = NetClient.getInstance().initLocationManager(TonglianApiInterf.class, new TonglianInterceptor(), TLDataUtil.getBaseUrl()).getContributions(params);

        call.enqueue(new Callback<GetContributionsByPageInfo>() {
            @Override
            public void onResponse(Call<GetContributionsByPageInfo> call, Response<GetContributionsByPageInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    mListener.getContributionsSuccess(response.body());
                } else {
                    // The server's msg is used when the body exists and msg is non-empty. For
                    // example, an HTTP 500 with no body, or a body with status false and an empty
                    // msg, falls back to the fixed Chinese failure text.
                    mListener.getContributionsFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() :
                            "查询列表失败");
                }
            }

            @Override
            public void onFailure(Call<GetContributionsByPageInfo> call, Throwable t) {
                // Timeouts and refused connections share one fixed network-failure text. Any other
                // throwable passes its own message, which may be null.
                if (t instanceof SocketTimeoutException) {
                    mListener.getContributionsFail("网络连接失败");
                } else if (t instanceof ConnectException) {
                    mListener.getContributionsFail("网络连接失败");
                } else {
                    mListener.getContributionsFail(t.getMessage());
                }
            }
        });
    }
}
