/*
 * Loads a web manuscript's details by its id, and reports the parsed WangyeDetailInfo or a failure
 * message to a WangyeDetailListener. The request runs asynchronously. Success requires HTTP 200, a
 * body and a true status, and everything else, including transport errors, ends in detailFrail.
 */
package com.dy.vertiness.wangyegao.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.wangyegao.http.WangyeApiInterf;
import com.dy.vertiness.wangyegao.ui.modify.info.WangyeDetailInfo;
import com.dy.vertiness.wangyegao.ui.modify.listener.WangyeDetailListener;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WangyeDetailApi {
    private WangyeDetailListener listener;

    public WangyeDetailApi(WangyeDetailListener listener) {
        this.listener = listener;
    }

    /**
     * ciid is passed as the guid for getWebManuscriptByGuid, and the call is enqueued, so the
     * method returns before any listener callback.
     */
    public void detail(String ciid) {
        NetClient.getInstance().initLocationManager(WangyeApiInterf.class, new VertinessHeader2(), WangyeDataUtil.getBaseUrl())
                .getWebManuscriptByGuid(ciid)
                .enqueue(new Callback<WangyeDetailInfo>() {
                    @Override
                    public void onResponse(Call<WangyeDetailInfo> call, Response<WangyeDetailInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (null != listener) {
                                listener.detailSuccess(response.body());
                            }
                        } else {
                            if (null != listener) {
                                // The server msg wins when it is present and non-empty, and a null
                                // body or an empty msg gives the fixed detail-failed text.
                                listener.detailFrail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "获取稿件详情失败！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<WangyeDetailInfo> call, Throwable t) {
                        // Connection loss and timeouts give a fixed network message, and any other
                        // error gives its own message, which may be null.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (listener != null) {
                                listener.detailFrail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                listener.detailFrail(t.getMessage());
                            }
                        }
                    }
                });
    }
}
