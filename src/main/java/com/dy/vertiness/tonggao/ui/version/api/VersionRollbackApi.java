/*
 * Asks the server to roll back to the version identified by markGuid and reports the outcome to
 * VersionRollbackListener. Unlike the list and compare calls, it does not check markGuid or url
 * first: the request is always enqueued and the listener hears back asynchronously.
 */
package com.dy.vertiness.tonggao.ui.version.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.tonggao.http.TonggaoApiInterf;
import com.dy.vertiness.tonggao.ui.version.listener.VersionRollbackListener;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VersionRollbackApi {
    private VersionRollbackListener mListener;

    public VersionRollbackApi(VersionRollbackListener listener) {
        mListener = listener;
    }

    public void rollback(String markGuid, String url) {

        NetClient.getInstance()
                .initLocationManager(TonggaoApiInterf.class,
                        new VertinessHeader2(),
                        url
                )
                .rollbackMark(markGuid)
                .enqueue(new Callback<BaseResultInfo<String>>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo<String>> call, Response<BaseResultInfo<String>> response) {

                        if (response.code() == 200
                                && response.body() != null
                                && response.body().isStatus()) {

                            // Success requires HTTP 200, a body and a true status; null data
                            // becomes an empty string, so rollback never receives null.
                            mListener.rollback((response.body().getData() == null) ? "" : response.body().getData());

                        } else {

                            // The server message is used when non-empty; otherwise the fixed
                            // rollback-failure text is used.
                            mListener.fail((response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) ? response.body().getMsg() : "稿件版本回退失败");

                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo<String>> call, Throwable t) {
                        // Same mapping as the list request: timeouts and refused connections give
                        // a fixed network message, and other errors pass their own message, which
                        // may be null.
                        if ((t instanceof SocketTimeoutException || t instanceof ConnectException)) {
                            if (mListener != null) {
                                mListener.fail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (mListener != null) {
                                mListener.fail(t.getMessage());
                            }
                        }
                    }
                });
    }
}
