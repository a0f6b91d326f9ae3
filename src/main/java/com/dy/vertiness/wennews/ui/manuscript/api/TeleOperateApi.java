/*
 * Sends manuscript write operations (save or submit, review, delete) and reports each outcome
 * through one shared BasicListener as success or fail with a message string. Each method builds a
 * Retrofit call from the same service and base URL, enqueues it, and applies the same checks: HTTP
 * 200, a non-null body and a body code of 0 mean success. All three report asynchronously to the
 * same listener. A caller that starts two operations at once therefore gets two callbacks it can
 * tell apart only by the message text, which differs only for a successful delete.
 */
package com.dy.vertiness.wennews.ui.manuscript.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.wennews.http.TeleApiInterf;
import com.dy.vertiness.wennews.main.info.DeleteManuscriptInfo;
import com.dy.vertiness.wennews.main.info.EditManuscriptInfo;
import com.dy.vertiness.wennews.main.info.ReviewManuscriptInfo;
import com.dy.vertiness.wennews.util.TeleData;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeleOperateApi {

    /**
     * Null is allowed; every callback checks it, and results are then discarded.
     */
    private BasicListener listener;

    public TeleOperateApi(BasicListener listener) {
        this.listener = listener;
    }


    /**
     * 稿件保存或提交
     */
    public void saveSubmit(Map<String, Object> map) {
        // The one action EditManuscriptInfo serves both save and submit, and nothing in this
        // method tells them apart, so any difference must travel in the map, which is sent
        // unchanged.
        Call<EditManuscriptInfo> co = NetClient.getInstance().initLocationManager(TeleApiInterf.class, TeleData.getBaseUrl()).editManuscriptInfo("EditManuscriptInfo", map);
        co.enqueue(new Callback<EditManuscriptInfo>() {
            @Override
            public void onResponse(Call<EditManuscriptInfo> call, Response<EditManuscriptInfo> response) {
                // A non-200 status, a missing body or a nonzero body code all give the generic
                // message 失败请重试 (failed, please retry), with no detail from the server.
                if (response.code() != 200 || response.body() == null || response.body().getCode() != 0) {
                    if (listener != null) {
                        listener.fail("失败请重试");
                    }
                    return;
                }
                if (listener != null) {
                    listener.success("成功");
                }
            }

            @Override
            public void onFailure(Call<EditManuscriptInfo> call, Throwable t) {
                // Timeouts and refused connections get a fixed network message; other exceptions
                // pass t.getMessage(), which may be null.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else
                if (listener != null) {
                    listener.fail(t.getMessage());
                }
            }
        });
    }


    /**
     *  审核
     */
    public void shenhe(String action , Map<String, Object> map) {
        // Unlike the other two methods, the action name comes from the caller and is passed to
        // reviewManuscript unchanged. One method can thus drive different review actions that
        // share one response type.
        Call<ReviewManuscriptInfo> co = NetClient.getInstance().initLocationManager(TeleApiInterf.class, TeleData.getBaseUrl()).reviewManuscript(action, map);
        co.enqueue(new Callback<ReviewManuscriptInfo>() {
            @Override
            public void onResponse(Call<ReviewManuscriptInfo> call, Response<ReviewManuscriptInfo> response) {
                if (response.code() != 200 || response.body() == null || response.body().getCode() != 0) {
                    if (listener != null) {
                        listener.fail("失败请重试");
                    }
                    return;
                }
                if (listener != null) {
                    listener.success("成功");
                }
            }
            @Override
            public void onFailure(Call<ReviewManuscriptInfo> call, Throwable t) {
                // Same mapping as saveSubmit: network errors get the fixed interruption message,
                // and others forward t.getMessage().
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else
                if (listener != null) {
                    listener.fail(t.getMessage());
                }
            }
        });
    }

    /**
     * 删除稿件
     */
    public void delete(Map<String, Object> map) {
        Call<DeleteManuscriptInfo> co = NetClient.getInstance().initLocationManager(TeleApiInterf.class, TeleData.getBaseUrl()).deleteManuscript("DeleteManuscript", map);
        co.enqueue(new Callback<DeleteManuscriptInfo>() {
            @Override
            public void onResponse(Call<DeleteManuscriptInfo> call, Response<DeleteManuscriptInfo> response) {
                if (response.code() != 200 || response.body() == null || response.body().getCode() != 0) {
                    if (listener != null) {
                        listener.fail("失败请重试");
                    }
                    return;
                }
                if (listener != null) {
                    // Success here reports 删除成功 (deleted successfully) instead of the plain 成功
                    // used by the other two methods.
                    listener.success("删除成功");
                }
            }

            @Override
            public void onFailure(Call<DeleteManuscriptInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else
                if (listener != null) {
                    listener.fail(t.getMessage());
                }
            }
        });
    }
}
