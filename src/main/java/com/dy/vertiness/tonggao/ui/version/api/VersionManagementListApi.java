/*
 * Fetches the version list for one manuscript guid and reports to VersionManagementListListener:
 * getVersionList on success, fail with a message otherwise. A blank guid or URL calls
 * getVersionList(null) synchronously without any request, so listeners must accept a null list.
 * Otherwise the request is enqueued and the result arrives asynchronously.
 */
package com.dy.vertiness.tonggao.ui.version.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.tonggao.http.TonggaoApiInterf;
import com.dy.vertiness.tonggao.ui.version.info.VersionManagermentListInfo;
import com.dy.vertiness.tonggao.ui.version.listener.VersionManagementListListener;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VersionManagementListApi {

    private VersionManagementListListener mListener;

    public VersionManagementListApi(VersionManagementListListener listener) {
        mListener = listener;
    }

    public void getList(String guid, String url) {

        if (TextUtils.isEmpty(guid) || TextUtils.isEmpty(url)) {
            mListener.getVersionList(null);
            return;
        }

        NetClient.getInstance()
                .initLocationManager(TonggaoApiInterf.class,
                        new VertinessHeader2(),
                        url
                )
                .getManuscriptMarkList(guid)
                .enqueue(new Callback<VersionManagermentListInfo>() {
                    @Override
                    public void onResponse(Call<VersionManagermentListInfo> call, Response<VersionManagermentListInfo> response) {

                        // Success needs HTTP 200, a body and a true status; the whole body is
                        // passed on without checking its data.
                        if (response.code() == 200
                                && response.body() != null
                                && response.body().isStatus()) {

                            mListener.getVersionList(response.body());

                        } else {

                            // Uses the server's msg when it is present and non-empty, otherwise a
                            // fixed fallback text.
                            mListener.fail((response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) ? response.body().getMsg() : "未获取到版本");

                        }
                    }

                    @Override
                    public void onFailure(Call<VersionManagermentListInfo> call, Throwable t) {
                        // Timeouts and refused connections map to one fixed network-interruption
                        // message; any other error passes its own message, which can be null.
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
