/*
 * Saves a manuscript, as either a new one or an update, by enqueuing one asynchronous
 * saveReleaseManuscript call with a NewspaperSaveReq. The parsed NewspaperSaveInfo is handed to
 * the listener on success, or a failure text is reported otherwise.
 */
package com.dy.vertiness.newspaper.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.newspaper.http.NewspaperApiInterf;
import com.dy.vertiness.newspaper.ui.modify.info.NewspaperSaveInfo;
import com.dy.vertiness.newspaper.ui.modify.info.NewspaperSaveReq;
import com.dy.vertiness.newspaper.ui.modify.listener.NewspaperSaveListener;
import com.dy.vertiness.newspaper.util.NewspaperDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 介绍：保存或修改稿件
 */

public class NewspaperSaveApi {

    /**
     * Every callback checks this for null, so a null listener means results are dropped.
     */
    private NewspaperSaveListener listener;

    public NewspaperSaveApi(NewspaperSaveListener listener) {
        this.listener = listener;
    }

    /**
     * 保存或修改稿件
     *
     * @param request
     */
    public void saveNewspaper(NewspaperSaveReq request) {
        // A new proxy is built per call. The request is sent without any local checks.
        NetClient.getInstance()
                .initLocationManager(NewspaperApiInterf.class,
                        new VertinessHeader2(),
                        NewspaperDataUtil.getBaseUrl())
                .saveReleaseManuscript(request)
                .enqueue(new Callback<NewspaperSaveInfo>() {
                    @Override
                    public void onResponse(Call<NewspaperSaveInfo> call, Response<NewspaperSaveInfo> response) {
                        // Success needs HTTP 200, a non-null body, and isStatus() true.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                // Passes the whole body on, not just its message, so the caller
                                // can read the returned data.
                                listener.saveSuccess(response.body());
                            }
                        } else {
                            if (listener != null) {
                                // A missing body or an empty msg falls back to the save-failure
                                // text.
                                listener.saveFail(response.body() != null &&
                                        !TextUtils.isEmpty(response.body().getMsg()) ?
                                        response.body().getMsg() : "保存或更新稿件失败！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<NewspaperSaveInfo> call, Throwable t) {
                        // Timeouts and refused connections get the network message. Other failures
                        // pass their own message, which may be null.
                        if ((t instanceof SocketTimeoutException) || (t instanceof ConnectException)) {
                            if (listener != null) {
                                listener.saveFail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                listener.saveFail(t.getMessage());
                            }
                        }
                    }

                });
    }


}
