/*
 * Saves or updates a manuscript through one asynchronous request and reports the outcome to the
 * listener given at construction. The call goes through the shared NetClient with a fresh
 * VertinessHeader2 and the MoreManuscriptDataUtil base URL. Its Callback sends a 200 response with
 * status true to saveSuccess and every other outcome to saveFail with a message.
 */
package com.dy.vertiness.moremanuscript.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.moremanuscript.http.MoreManuscriptApiInterf;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreManuscriptSaveInfo;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreManuscriptSaveReq;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptSaveListener;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 保存/更新稿件接口
 */
public class MoreManuscriptSaveApi {
    /**
     * May be null; every callback checks it, so results are then dropped.
     */
    private MoreManuscriptSaveListener listener;

    public MoreManuscriptSaveApi(MoreManuscriptSaveListener listener) {
        this.listener = listener;
    }


    /**
     * Returns at once; the outcome arrives later through the listener.
     */
    public void saveMoreManuscript(MoreManuscriptSaveReq saveReq) {
        NetClient.getInstance().initLocationManager(MoreManuscriptApiInterf.class, new VertinessHeader2(), MoreManuscriptDataUtil.getBaseUrl())
                .saveMoreManuscript(saveReq)
                .enqueue(new Callback<MoreManuscriptSaveInfo>() {
                    @Override
                    public void onResponse(Call<MoreManuscriptSaveInfo> call, Response<MoreManuscriptSaveInfo> response) {
                        // Needs exactly 200, a non-null body and status true; a 204 or a body with
                        // status false both fail.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                listener.saveSuccess(response.body());
                            }
                        } else {
                            if (listener != null) {
                                // The server msg wins when the body exists and msg is non-empty;
                                // otherwise the fixed default text is sent.
                                listener.saveFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg()
                                        : "保存或更新稿件失败！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MoreManuscriptSaveInfo> call, Throwable t) {
                        // Timeouts and refused connections get a fixed network text; other errors
                        // forward their own message.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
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
