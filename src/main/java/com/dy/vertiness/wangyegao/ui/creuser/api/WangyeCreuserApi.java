/*
 * Sends one asynchronous getCreUserListByPage request through NetClient and reports the outcome to
 * the listener given at construction. A response counts as success only when the HTTP code is 200,
 * the body is present and its status flag is true. Every other response, and every transport
 * failure, becomes a failure message. Each callback checks the listener for null, so a null
 * listener just drops the result.
 */
package com.dy.vertiness.wangyegao.ui.creuser.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.wangyegao.http.WangyeApiInterf;
import com.dy.vertiness.wangyegao.ui.creuser.info.WangyeCreuserInfo;
import com.dy.vertiness.wangyegao.ui.creuser.listener.WangyeCreuserListener;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WangyeCreuserApi {

    private WangyeCreuserListener listener;

    public WangyeCreuserApi(WangyeCreuserListener listener) {
        this.listener = listener;
    }

    /**
     * 获取人员列表
     */
    public void getFolder(Map<String, Object> params) {
        NetClient.getInstance()
                .initLocationManager(WangyeApiInterf.class, new VertinessHeader1(), WangyeDataUtil.getBaseUrl())
                .getCreUserListByPage(params)
                .enqueue(new Callback<WangyeCreuserInfo>() {
                    @Override
                    public void onResponse(Call<WangyeCreuserInfo> call, Response<WangyeCreuserInfo> response) {
                        // For example, a 200 response whose body has status false is reported as a
                        // failure, not as success.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                listener.getCreuserSuccess(response.body());
                            }

                        } else {
                            if (listener != null) {
                                // Uses the server's msg when the body carries a non-empty one,
                                // otherwise the fixed "获取列表失败! " text.
                                listener.getCreuserFail((response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) ? response.body().getMsg() : "获取列表失败! ");
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<WangyeCreuserInfo> call, Throwable t) {
                        // Timeouts and refused connections get a fixed network-interrupted
                        // message; any other throwable passes its own message, which may be null.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (listener != null) {
                                listener.getCreuserFail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                listener.getCreuserFail(t.getMessage());
                            }
                        }

                    }
                });
    }
}
