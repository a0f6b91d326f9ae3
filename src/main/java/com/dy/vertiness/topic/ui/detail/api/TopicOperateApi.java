/*
 * Sends each topic action to the server as an asynchronous Retrofit call and reports the result as
 * one message string to the BasicListener given at construction. The actions are save or commit,
 * adding or deleting linked works, submitting for censoring, terminating, finishing, censor back
 * or pass, and logical delete, recover or real delete. Every method builds a fresh service proxy
 * through NetClient.initLocationManager, using a new VertinessHeader1 and
 * ReportDataUtil.getBaseUrl(), then enqueues one request and returns at once; the listener is
 * called later from the Retrofit callback. A response counts as success only with HTTP 200, a
 * non-null body and isStatus() true, and then the server's msg is passed on if non-empty,
 * otherwise a fixed default text. Timeouts and connection errors become one fixed network message,
 * and any other throwable forwards its own getMessage().
 */
package com.dy.vertiness.topic.ui.detail.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.report.http.ReportApiInterf;
import com.dy.vertiness.report.ui.create.info.SaveOrCommitReportReq;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.dy.vertiness.topic.http.TopicApiInterf;
import com.dy.vertiness.topic.ui.profit.info.AddTopicProfitReq;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicOperateApi {
    /**
     * Receiver for all outcomes of this instance's requests; set once in the constructor and
     * shared by every pending callback, so several requests in flight report to the same listener
     * in whatever order their responses arrive.
     */
    private BasicListener listener;

    /**
     * Only stores the listener; no request is made until one of the action methods is called.
     */
    public TopicOperateApi(BasicListener listener) {
        this.listener = listener;
    }


    /**
     * 保存或更新选题
     *
     * @param topic 选题请求
     */
    public void saveOrCommit(SaveOrCommitReportReq topic) {
        // Uses ReportApiInterf and expects a BaseResultInfo<String> body; the request object is
        // forwarded without any check here, and enqueue runs the call off the calling thread while
        // this method returns immediately.
        NetClient.getInstance().initLocationManager(ReportApiInterf.class, new VertinessHeader1(),ReportDataUtil.getBaseUrl()).saveOrCommitTopic(topic).enqueue(new Callback<BaseResultInfo<String>>() {
            @Override
            public void onResponse(Call<BaseResultInfo<String>> call, Response<BaseResultInfo<String>> response) {
                // Short-circuit order matters: body() is checked for null before isStatus() is
                // read, so an empty body falls to the else branch instead of throwing. For
                // example, HTTP 200 with a body whose status is false is treated as a failure and
                // its msg is shown if present.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        // Server text wins when present: a body with msg "ok" reports "ok", while
                        // a null or empty msg reports the fixed default success text.
                        listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "保存或更新选题成功！" : response.body().getMsg());
                    }
                } else {
                    if (listener != null) {
                        // For a non-2xx code such as 500, Retrofit leaves body() null (the payload
                        // goes to errorBody()), so this always falls back to the fixed default
                        // failure text in that case.
                        listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "保存或更新选题失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo<String>> call, Throwable t) {
                // onFailure means no HTTP response was received; SocketTimeoutException and
                // ConnectException are both mapped to the same network-interrupted message.
                if (t instanceof SocketTimeoutException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else if (t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        // Any other throwable forwards its raw message, which can be null for
                        // exceptions created without one.
                        listener.fail(t.getMessage());
                    }
                }
            }


        });
    }

    /**
     * 删除所选作品
     */
    public void deleteTopicWorks(String topicGuid) {
        // A null guid is rejected locally with a failure message and no request is sent; an empty
        // string is not caught by this check and is sent to the server.
        if (topicGuid == null) {
            if (listener != null) {
                listener.fail("删除失败! ");
            }
            return;
        }
        // Uses TopicApiInterf with the raw BaseResultInfo type, so the body is read only for its
        // status and msg.
        NetClient.getInstance().initLocationManager(TopicApiInterf.class, new VertinessHeader1(),ReportDataUtil.getBaseUrl()).deleteTopicWorks(topicGuid).enqueue(new Callback<BaseResultInfo>() {

            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // Same success rule as saveOrCommit: HTTP 200, non-null body and a true status.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "删除成功！" : response.body().getMsg());
                    }
                } else {
                    listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "删除失败！");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // Same mapping as the two separate branches in saveOrCommit, written as one
                // combined condition.
                if (t instanceof SocketTimeoutException
                        || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(t.getMessage());
                    }
                }
            }

        });
    }

    /**
     * 添加选题关联作品
     */
    public void addTopicWorks(AddTopicProfitReq addTopicProfitReq) {
        // No local check on the request; it is forwarded as is to addTopicWorks on TopicApiInterf.
        NetClient.getInstance().initLocationManager(TopicApiInterf.class, new VertinessHeader1(),ReportDataUtil.getBaseUrl()).addTopicWorks(addTopicProfitReq).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // Success again requires HTTP 200, a non-null body and a true status; the server
                // msg is preferred over the default text.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "添加成功！" : response.body().getMsg());
                    }
                } else {
                    listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "添加失败！");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // Timeout and connection errors share the network message; everything else
                // forwards the throwable's own message.
                if (t instanceof SocketTimeoutException
                        || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(t.getMessage());
                    }
                }
            }


        });
    }

    /**
     * 提交审核
     *
     * @param topicGuid 选题guid
     * @param message   提交审核备注信息
     */
    public void submitTopicToCensor(String topicGuid, String message) {
        // A null guid fails locally before any network work; the message parameter is not checked
        // and may be null.
        if (topicGuid == null) {
            if (listener != null) {
                listener.fail("提交审核失败! ");
            }
            return;
        }
        // The organisation code is read from BizInfos at call time and sent between the guid and
        // the remark, so a change of organisation is picked up by the next call without rebuilding
        // this object.
        NetClient.getInstance().initLocationManager(TopicApiInterf.class, new VertinessHeader1(),ReportDataUtil.getBaseUrl()).submitTopicToCensor(topicGuid, BizInfos.getOrgCode(),message).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // A body with status false yields the server's msg through the else branch, or the
                // default failure text when msg is empty.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "提交审核成功！" : response.body().getMsg());
                    }
                } else {
                    listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "提交审核失败！");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // Network-level failures are reported with the fixed interrupted-network text;
                // other errors pass their own message.
                if (t instanceof SocketTimeoutException
                         || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(t.getMessage());
                    }
                }
            }

        });
    }

    /**
     * 终止选题
     *
     * @param topicGuid 选题guid
     */
    public void terminateTopic(String topicGuid) {
        // Only null is rejected here; the request carries nothing but the guid.
        if (topicGuid == null) {
            if (listener != null) {
                listener.fail("终止失败! ");
            }
            return;
        }
        // Result handling follows the same status and msg rules as the other TopicApiInterf calls.
        NetClient.getInstance().initLocationManager(TopicApiInterf.class, new VertinessHeader1(),ReportDataUtil.getBaseUrl()).terminateTopic(topicGuid).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "终止成功！" : response.body().getMsg());
                    }
                } else {
                    listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "终止失败！");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException
                      || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(t.getMessage());
                    }
                }
            }

        });
    }


    /**
     * 完成选题
     *
     * @param topicGuid 选题guid
     */
    public void finishTopic(String topicGuid) {
        // Null guid check before any request, as in terminateTopic.
        if (topicGuid == null) {
            if (listener != null) {
                listener.fail("终止失败! ");
            }
            return;
        }
        // Sends only the guid to finishTopic on TopicApiInterf; the messages passed to the
        // listener come from the same success and failure rule as the other actions.
        NetClient.getInstance().initLocationManager(TopicApiInterf.class, new VertinessHeader1(),ReportDataUtil.getBaseUrl()).finishTopic(topicGuid).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "终止成功！" : response.body().getMsg());
                    }
                } else {
                    listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "终止失败！");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException
                      || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(t.getMessage());
                    }
                }
            }

        });
    }

    /**
     * 审核退回
     *
     * @param topicGuid 选题guid
     */
    public void censorBackTopic(String topicGuid, String message) {
        // A null guid fails locally; message is forwarded unchecked as the remark for the return.
        if (topicGuid == null) {
            if (listener != null) {
                listener.fail("退回失败! ");
            }
            return;
        }
        // Guid and remark are the only arguments; unlike submitTopicToCensor, no organisation code
        // is added.
        NetClient.getInstance().initLocationManager(TopicApiInterf.class, new VertinessHeader1(),ReportDataUtil.getBaseUrl()).censorBackTopic(topicGuid, message).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // HTTP 200, a non-null body and a true status are all required before success is
                // reported.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "退回成功！" : response.body().getMsg());
                    }
                } else {
                    listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "退回失败！");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException
                      || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(t.getMessage());
                    }
                }
            }

        });
    }

    /**
     * 审核通过
     *
     * @param topicGuid 选题guid
     */
    public void censorPassTopic(String topicGuid, String message) {
        // Null guid is rejected before the request; message is passed through as given.
        if (topicGuid == null) {
            if (listener != null) {
                listener.fail("通过失败! ");
            }
            return;
        }
        // Mirrors censorBackTopic, calling censorPassTopic with the same two arguments.
        NetClient.getInstance().initLocationManager(TopicApiInterf.class, new VertinessHeader1(),ReportDataUtil.getBaseUrl()).censorPassTopic(topicGuid, message).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "通过成功！" : response.body().getMsg());
                    }
                } else {
                    listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "通过失败！");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException
                      || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(t.getMessage());
                    }
                }
            }

        });
    }


    /**
     * 逻辑删除
     *
     * @param topicGuid 选题guid
     */
    public void logicDeleteTopic(String topicGuid) {
        // TextUtils.isEmpty rejects both null and "", so this check is stricter than the null-only
        // checks used by the TopicApiInterf actions above.
        if (TextUtils.isEmpty(topicGuid)) {
            listener.fail("删除失败！");
            return;
        }

        // This call and the two after it go through ReportApiInterf rather than TopicApiInterf,
        // using the same header and base URL.
        NetClient.getInstance().initLocationManager(ReportApiInterf.class, new VertinessHeader1(),ReportDataUtil.getBaseUrl()).logicDeleteTopic(topicGuid).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // The success branch passes the server msg when non-empty, else the default text.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "删除成功！" : response.body().getMsg());
                } else {
                    listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "删除失败！");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // Timeouts and connection errors use the network message; other throwables forward
                // getMessage().
                if (t instanceof SocketTimeoutException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else if (t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(t.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 恢复删除
     *
     * @param topicGuid 选题guid
     */
    public void recoverDeleteTopic(String topicGuid) {
        // Null or empty guid fails locally, with no request sent.
        if (TextUtils.isEmpty(topicGuid)) {
            listener.fail("恢复失败！");
            return;
        }

        // Restores a logically deleted topic through ReportApiInterf; same response rules as
        // logicDeleteTopic.
        NetClient.getInstance().initLocationManager(ReportApiInterf.class, new VertinessHeader1(),ReportDataUtil.getBaseUrl()).recoverDeleteTopic(topicGuid).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // Success needs HTTP 200, a non-null body and a true status.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "恢复成功！" : response.body().getMsg());
                } else {
                    listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "恢复失败！");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // Transport errors are split by type, but both known types produce the same
                // network message.
                if (t instanceof SocketTimeoutException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else if (t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(t.getMessage());
                    }
                }
            }
        });
    }


    /**
     * 真实删除
     *
     * @param topicGuid 选题guid
     */
    public void reallyDeleteTopic(String topicGuid) {
        // Null or empty guid fails locally before any request is built.
        if (TextUtils.isEmpty(topicGuid)) {
            listener.fail("恢复失败！");
            return;
        }

        // Calls reallyDeleteTopic on ReportApiInterf with only the guid.
        NetClient.getInstance().initLocationManager(ReportApiInterf.class, new VertinessHeader1(),ReportDataUtil.getBaseUrl()).reallyDeleteTopic(topicGuid).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // Same success test as the other actions; the server msg takes priority over the
                // fixed text.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "恢复成功！" : response.body().getMsg());
                } else {
                    listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "恢复失败！");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // Same onFailure mapping as logicDeleteTopic and recoverDeleteTopic.
                if (t instanceof SocketTimeoutException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else if (t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(t.getMessage());
                    }
                }
            }
        });
    }


}
