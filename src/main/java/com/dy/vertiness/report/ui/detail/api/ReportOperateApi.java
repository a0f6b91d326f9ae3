/*
 * Sends report-topic state changes to the server: save or submit a topic, submit a draft, unlock,
 * withdraw, logical delete, restore and permanent delete. Each method gets a ReportApiInterf
 * service from NetClient.getInstance().initLocationManager with a VertinessHeader1 and
 * ReportDataUtil's base URL, enqueues one call, and reports through the single BasicListener
 * passed to the constructor. A call counts as a success only when HTTP is 200, the body parsed and
 * its status flag is true, and the server's message is preferred over a fixed fallback text.
 * Results arrive asynchronously through success or fail, and unlockTopicAuto reports nothing.
 */
package com.dy.vertiness.report.ui.detail.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.report.http.ReportApiInterf;
import com.dy.vertiness.report.ui.create.info.SaveOrCommitReportReq;
import com.dy.vertiness.report.util.ReportDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述：报题状态改变
 */

public class ReportOperateApi {
    /**
     * Shared by every operation in this class. Each callback receives only a message string, so
     * which request finished must be known from the caller's context or from the text.
     */
    private BasicListener listener;

    public ReportOperateApi(BasicListener listener) {
        this.listener = listener;
    }

    /**
     * Saves or submits a topic from a full request body. The body is enqueued as given, with no
     * local check first, so any rejection comes back from the server or the transport.
     */
    public void saveOrCommit(SaveOrCommitReportReq reportInfo) {
        NetClient.getInstance().initLocationManager(ReportApiInterf.class, new VertinessHeader1(), ReportDataUtil.getBaseUrl()).saveOrCommitTopic(reportInfo)
                .enqueue(new Callback<BaseResultInfo<String>>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo<String>> call, Response<BaseResultInfo<String>> response) {
                        // For example, a 200 with status true and an empty msg yields the fixed
                        // save-or-update success text. A 200 with status false, or a null body,
                        // goes to fail with the server message or the fixed failure text.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "保存或更新报题成功！");
                        } else {
                            listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg())
                                    ? response.body().getMsg() : "保存或更新报题失败！");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo<String>> call, Throwable t) {
                        // Timeouts and refused connections both map to the same
                        // network-interrupted text. Any other throwable passes its own
                        // getMessage(), which Java allows to be null.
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
     * Submits an existing draft identified by guid. A null or empty guid skips the request and
     * fails at once, before anything is enqueued.
     */
    public void commit(String guid) {
        if (!TextUtils.isEmpty(guid)) {
            NetClient.getInstance().initLocationManager(ReportApiInterf.class, new VertinessHeader1(), ReportDataUtil.getBaseUrl()).submitDraft(guid)
                    .enqueue(new Callback<BaseResultInfo>() {
                        @Override
                        public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                            // The success rule is the same three-part check as in saveOrCommit,
                            // with submit-specific fallback texts for both success and failure.
                            if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                                listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "提交报题成功！");
                            } else {
                                listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg())
                                        ? response.body().getMsg() : "提交报题失败！");
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                            // Network errors are sorted the same way as in saveOrCommit: timeout
                            // or connect failure gives the fixed network text, and anything else
                            // gives the throwable's message.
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
        } else {
            listener.fail("提交报题失败！");
        }
    }

    /**
     * 自动解锁
     *
     * @param guid     提交的业务id
     * @param userGuid 用户id
     */
    public void unlockTopicAuto(String guid, String userGuid) {
        // Without a user id, no request is made and nothing is reported to the listener. guid
        // itself is not checked here and may reach the server empty or null.
        if (TextUtils.isEmpty(userGuid)) {
            return;
        }
        // Both callbacks are empty, so neither the listener nor the caller learns whether the
        // unlock succeeded or failed.
        NetClient.getInstance().initLocationManager(ReportApiInterf.class, new VertinessHeader1(), ReportDataUtil.getBaseUrl()).unlockTopicAuto(guid, userGuid)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {

                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {

                    }
                });
    }

    /**
     * Withdraws a topic by guid. An empty or null guid fails immediately with the withdraw failure
     * text, and no request is made.
     */
    public void withdrawTopic(String guid) {
        if (!TextUtils.isEmpty(guid)) {
            NetClient.getInstance().initLocationManager(ReportApiInterf.class, new VertinessHeader1(), ReportDataUtil.getBaseUrl()).withdrawTopic(guid)
                    .enqueue(new Callback<BaseResultInfo>() {
                        @Override
                        public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                            // Forwards the server message when it is present, else the fixed
                            // withdraw-success text. Status false or a missing body falls through
                            // to fail.
                            if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                                listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "撤回成功！");
                            } else {
                                listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg())
                                        ? response.body().getMsg() : "撤回失败！");
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                            // Network failure handling matches the other guid-based operations in
                            // this class.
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
        } else {
            listener.fail("撤回失败！");
        }
    }

    /**
     * Requests a logical delete by guid. recoverDeleteTopic and reallyDeleteTopic call the related
     * endpoints with identical guid checks and callback handling.
     */
    public void logicDeleteTopic(String guid) {
        if (!TextUtils.isEmpty(guid)) {
            NetClient.getInstance().initLocationManager(ReportApiInterf.class, new VertinessHeader1(), ReportDataUtil.getBaseUrl()).logicDeleteTopic(guid)
                    .enqueue(new Callback<BaseResultInfo>() {
                        @Override
                        public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                            // This method and reallyDeleteTopic use the same success and failure
                            // fallback texts, so a fallback message alone does not show which
                            // delete ran.
                            if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                                listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "删除成功！");
                            } else {
                                listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg())
                                        ? response.body().getMsg() : "删除失败！");
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                            // Timeout or connect failure gives the fixed network text, and other
                            // throwables forward their own message.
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
        } else {
            listener.fail("删除失败！");
        }
    }

    /**
     * Restores a topic by guid through the recoverDeleteTopic endpoint. An empty guid fails
     * synchronously with the restore failure text.
     */
    public void recoverDeleteTopic(String guid) {
        if (!TextUtils.isEmpty(guid)) {
            NetClient.getInstance().initLocationManager(ReportApiInterf.class, new VertinessHeader1(), ReportDataUtil.getBaseUrl()).recoverDeleteTopic(guid)
                    .enqueue(new Callback<BaseResultInfo>() {
                        @Override
                        public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                            if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                                // Chooses between the server message and the fixed restore-success
                                // text using the same check as the other operations.
                                listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "恢复成功！");
                            } else {
                                listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg())
                                        ? response.body().getMsg() : "恢复失败！");
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                            // Network errors are classified exactly as in the other guid-based
                            // calls.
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
        } else {
            listener.fail("恢复失败！");
        }
    }

    /**
     * Permanently deletes a topic by guid. The guid check, success rule and messages match
     * logicDeleteTopic, and only the endpoint differs.
     */
    public void reallyDeleteTopic(String guid) {
        if (!TextUtils.isEmpty(guid)) {
            NetClient.getInstance().initLocationManager(ReportApiInterf.class, new VertinessHeader1(), ReportDataUtil.getBaseUrl()).reallyDeleteTopic(guid)
                    .enqueue(new Callback<BaseResultInfo>() {
                        @Override
                        public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                            if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                                listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "删除成功！");
                            } else {
                                listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg())
                                        ? response.body().getMsg() : "删除失败！");
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                            // Timeout or connect failure gives the fixed network text, and other
                            // throwables pass their message unchanged.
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
        } else {
            // Reached only for a null or empty guid, and reported before any network work starts.
            listener.fail("删除失败！");
        }
    }
}
