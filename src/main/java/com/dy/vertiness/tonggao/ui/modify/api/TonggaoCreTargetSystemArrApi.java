/*
 * Requests the target system array for a guid, target ids and engine types through
 * getCreTargetSystemArr, and reports the result or a failure message to the listener. A response
 * counts as success only when it is 2xx, has a body with a true status flag and carries a
 * non-empty data list. Each failing case is reported through the same fail method with its own
 * message.
 */
package com.dy.vertiness.tonggao.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.tonggao.http.TonggaoApiInterf;
import com.dy.vertiness.tonggao.ui.modify.info.CreTargetSystemArrInfo;
import com.dy.vertiness.tonggao.ui.modify.listener.CreTargetSystemArrListener;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//签发渠道数组
public class TonggaoCreTargetSystemArrApi {
    private CreTargetSystemArrListener mListener;

    public TonggaoCreTargetSystemArrApi(CreTargetSystemArrListener mListener) {
        this.mListener = mListener;
    }

    public void getCreTargetSys(String guid, String targetIds, String engineTypes) {
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class
                , new VertinessHeader2(), TonggaoDataUtil.getBaseUrl())
                .getCreTargetSystemArr(guid, targetIds, engineTypes)
                .enqueue(new Callback<CreTargetSystemArrInfo>() {
            @Override
            public void onResponse(Call<CreTargetSystemArrInfo> call, Response<CreTargetSystemArrInfo> response) {
                // Unlike the other calls here, any 2xx code passes, not only 200. On failure, the
                // server's msg is used when the body has a non-empty one; otherwise a fixed
                // default is used.
                if (!response.isSuccessful() || response.body() == null || !response.body().isStatus()) {
                    if (response.body() == null || TextUtils.isEmpty(response.body().getMsg())) {
                        // mListener is called without a null check in onResponse, although
                        // onFailure checks it, so it must be non-null here.
                        mListener.creTargetSystemArrFail("未获取到签发渠道");
                    } else {
                        mListener.creTargetSystemArrFail(response.body().getMsg());
                    }
                } else {
                    // A well-formed response with null or empty data is still a failure with a
                    // different fixed message, so a success report always carries at least one
                    // entry.
                    if (response.body().getData() == null || response.body().getData().size() == 0) {
                        mListener.creTargetSystemArrFail("未配置签发渠道");
                    } else {
                        mListener.creTargetSystemArrSuccess(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<CreTargetSystemArrInfo> call, Throwable t) {
                // Timeouts and refused connections map to a fixed network message; other
                // throwables pass their own message, which may be null.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (mListener != null) {
                        mListener.creTargetSystemArrFail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (mListener != null) {
                        mListener.creTargetSystemArrFail(t.getMessage());
                    }
                }
            }
        });
    }
}
