/*
 * Sends manuscript and bill operations (recycle-bin clearing, copying, restoring, deleting,
 * locking, submitting, distributing, auditing, revoking and returning) to a remote service, and
 * reports each outcome to one BasicListener. Each method builds a TelevisionApiInterf proxy
 * through NetClient with a fresh VertinessHeader2 and the base URL from TelevisionDataUtil, then
 * enqueues the call asynchronously. The reporting methods share one callback shape. onResponse
 * counts only HTTP 200 with a non-null body whose status is true as success, and prefers the
 * server's msg over a fixed default text. onFailure maps timeouts and refused connections to a
 * fixed network message and passes any other throwable's message through.
 */
package com.dy.vertiness.dianshigao.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.dianshigao.http.TelevisionApiInterf;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The only state kept is the listener, so one instance can have several requests in flight at
 * once, and their results reach the same listener in completion order rather than call order.
 */
public class TelevisionOperateApi {
    /**
     * Receives the outcome of every reporting request made by this instance and may be null; each
     * callback checks it before use, so a null listener turns every request into a fire-and-forget
     * call.
     */
    private BasicListener listener;

    /**
     * Stores the listener as given, with no null check; nothing else needs to be set before any
     * request method is called.
     */
    public TelevisionOperateApi(BasicListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the other id parameters here, monitorId is an int, and it goes unchanged into the
     * interface's clearManuscriptRecycle call.
     */
    public void clearManuscriptRecycle(int monitorId) {
        // getBaseUrl() is read again and a new VertinessHeader2 is created for each request, and
        // no proxy is kept between calls.
        NetClient.getInstance().initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .clearManuscriptRecycle(monitorId)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // Any of three conditions means failure; for example a 201 response, or a
                        // 200 whose body has status false, both take this branch, and only a 200
                        // with a non-null body and true status goes on to success.
                        if ((response.code() != 200) || (response.body() == null) || !response.body().isStatus()) {
                            if (listener != null) {
                                // body() is tested for null before getMsg() is called, which
                                // avoids a NullPointerException; Retrofit leaves body() null for
                                // non-2xx codes, so a 500 always yields the default text, while a
                                // 200 with status false and msg "X" yields "X".
                                listener.fail(((response.body() == null) || TextUtils.isEmpty(response.body().getMsg()) ? "复制失败！" : response.body().getMsg()));
                            }
                            // Returning here makes sure each response produces exactly one
                            // listener call and never a fail followed by a success.
                            return;
                        }
                        if (listener != null) {
                            // The body is known to be non-null at this point because of the check
                            // above; only an empty or null msg falls back to the fixed success
                            // text.
                            listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "清空成功！" : response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // Only these two exception types get the fixed network-interruption text;
                        // an UnknownHostException, for instance, is not a ConnectException and so
                        // falls to the else branch with its own message.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (listener != null) {
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                // getMessage() can return null, and that null is passed to the
                                // listener unchanged.
                                listener.fail(t.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Takes no arguments, so the call carries only what the header object and the interface method
     * add; the callback handling matches clearManuscriptRecycle.
     */
    public void clearBillRecycle() {
        NetClient.getInstance()
                .initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .clearBillRecycle()
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // The same three-part success test is used here; a missing body and a
                        // false status are both reported through fail.
                        if ((response.code() != 200) || (response.body() == null) || !response.body().isStatus()) {
                            if (listener != null) {
                                listener.fail(((response.body() == null) || TextUtils.isEmpty(response.body().getMsg()) ? "复制失败！" : response.body().getMsg()));
                            }
                            return;
                        }
                        if (listener != null) {
                            // The fixed success text is used only when the server sends no msg.
                            listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "清空成功！" : response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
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
     * Both ids are passed as strings in the interface's parameter order, billGuid first and then
     * monitorId; neither is checked for null or emptiness before sending.
     */
    public void copyManuscriptBatch(String billGuid, String monitorId) {
        NetClient.getInstance()
                .initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .copyManuscriptBatch(billGuid, monitorId)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // A false status in an otherwise valid 200 response is treated the same as
                        // a transport-level error code.
                        if ((response.code() != 200) || (response.body() == null) || !response.body().isStatus()) {
                            if (listener != null) {
                                listener.fail(((response.body() == null) || TextUtils.isEmpty(response.body().getMsg()) ? "复制失败！" : response.body().getMsg()));
                            }
                            return;
                        }
                        if (listener != null) {
                            // The server's msg, when present, replaces the fixed success text.
                            listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "复制成功！" : response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // Timeouts and refused connections are reported the same way in every
                        // method here, so callers cannot tell them apart from the text.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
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
     * Sends billGuid unchanged to the interface's restoreManuscript; the listener gets fail or
     * success through the shared response handling.
     */
    public void restoreManuscript(String billGuid) {
        NetClient.getInstance()
                .initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .restoreManuscript(billGuid)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // This handling is the same as in the methods above, so a change to the
                        // success rule has to be repeated in every callback.
                        if ((response.code() != 200) || (response.body() == null) || !response.body().isStatus()) {
                            if (listener != null) {
                                listener.fail(((response.body() == null) || TextUtils.isEmpty(response.body().getMsg()) ? "复制失败！" : response.body().getMsg()));
                            }
                            return;
                        }
                        if (listener != null) {
                            listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "复制成功！" : response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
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
     * Calls the interface's deleteManuscript with billGuid; this is a separate endpoint from
     * deleteManuscriptReal below, though both take the same argument.
     */
    public void deleteManuscript(String billGuid) {
        NetClient.getInstance()
                .initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .deleteManuscript(billGuid)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // The non-200 case is decided from the status code alone, before the body
                        // is looked at.
                        if ((response.code() != 200) || (response.body() == null) || !response.body().isStatus()) {
                            if (listener != null) {
                                listener.fail(((response.body() == null) || TextUtils.isEmpty(response.body().getMsg()) ? "复制失败！" : response.body().getMsg()));
                            }
                            return;
                        }
                        if (listener != null) {
                            listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "复制成功！" : response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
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
     * Calls deleteManuscriptReal with the same kind of argument as deleteManuscript; which one a
     * caller picks decides which server endpoint is hit.
     */
    public void deleteManuscriptReal(String billGuid) {
        NetClient.getInstance()
                .initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .deleteManuscriptReal(billGuid)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // A null body fails here even when the code is 200, because status cannot
                        // be read without one.
                        if ((response.code() != 200) || (response.body() == null) || !response.body().isStatus()) {
                            if (listener != null) {
                                listener.fail(((response.body() == null) || TextUtils.isEmpty(response.body().getMsg()) ? "复制失败！" : response.body().getMsg()));
                            }
                            return;
                        }
                        if (listener != null) {
                            listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "复制成功！" : response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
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
     * Sends billGuid to restoreBill; the success default differs from the manuscript restore
     * above.
     */
    public void restoreBill(String billGuid) {
        NetClient.getInstance()
                .initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .restoreBill(billGuid)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        if ((response.code() != 200) || (response.body() == null) || !response.body().isStatus()) {
                            if (listener != null) {
                                listener.fail(((response.body() == null) || TextUtils.isEmpty(response.body().getMsg()) ? "复制失败！" : response.body().getMsg()));
                            }
                            return;
                        }
                        if (listener != null) {
                            // Any non-empty server msg is shown as is; otherwise the fixed restore
                            // text is sent to the listener.
                            listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "恢复成功！" : response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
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
     * The method name is kept as spelled and matches the interface method it calls; billGuid is
     * sent without validation.
     */
    public void deleteBillPhyscial(String billGuid) {
        NetClient.getInstance()
                .initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .deleteBillPhyscial(billGuid)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        if ((response.code() != 200) || (response.body() == null) || !response.body().isStatus()) {
                            if (listener != null) {
                                listener.fail(((response.body() == null) || TextUtils.isEmpty(response.body().getMsg()) ? "复制失败！" : response.body().getMsg()));
                            }
                            return;
                        }
                        if (listener != null) {
                            // Both bill delete methods fall back to the same fixed success text
                            // when msg is empty.
                            listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "删除成功！" : response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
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
     * Calls deleteBillLogical, a separate endpoint from deleteBillPhyscial, with the same single
     * string argument and the same reporting.
     */
    public void deleteBillLogical(String billGuid) {
        NetClient.getInstance()
                .initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .deleteBillLogical(billGuid)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        if ((response.code() != 200) || (response.body() == null) || !response.body().isStatus()) {
                            if (listener != null) {
                                listener.fail(((response.body() == null) || TextUtils.isEmpty(response.body().getMsg()) ? "复制失败！" : response.body().getMsg()));
                            }
                            return;
                        }
                        if (listener != null) {
                            listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "删除成功！" : response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // A SocketTimeoutException, whether raised while connecting or while
                        // reading, takes this branch.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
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
     * Only null stops the request, so an empty string is still sent to the server.
     */
    public void lockOrUnlock(String guid, boolean lock) {
        if (guid == null) {
            return;
        }
        NetClient.getInstance()
                .initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .lockOrUnlockManuscript(guid, lock)
                .enqueue(new Callback<BaseResultInfo>() {
                    // Both callbacks are empty, so neither the listener nor the caller hears
                    // whether the lock change succeeded or failed.
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                    }
                });
    }

    /**
     * TextUtils.isEmpty rejects both null and "", which is stricter than the two-argument
     * overload; broadcastContinue is passed as a third argument to a different
     * lockOrUnlockManuscript overload.
     */
    public void lockOrUnlock(String guid, boolean lock, boolean broadcastContinue) {
        if (TextUtils.isEmpty(guid)) {
            return;
        }
        NetClient.getInstance()
                .initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .lockOrUnlockManuscript(guid, lock, broadcastContinue)
                .enqueue(new Callback<BaseResultInfo>() {
                    // As in the two-argument form, the result is dropped and the listener is never
                    // called.
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                    }
                });
    }

    /**
     * Builds a form map for submitManuscript; the retrialMonitorId and retrialMonitor parameters
     * are sent under the censorAuditor keys.
     */
    public void submit(List<String> targetList, String retrialMonitorId, String retrialMonitor,String mainGuid) {
        // A new map is built on each call, so no values carry over between submissions.
        Map<String, Object> map = new HashMap<>();
        // The list is sent as one JSON string rather than repeated fields; ["a","b"] becomes the
        // text ["a","b"], an empty list becomes [], and Gson turns a null list into the text null.
        map.put("targetSystemIds", new Gson().toJson(targetList));
        // The auditor name is used only when the id is non-empty; for an id of "" and a name of
        // "A", both keys are sent as "" and the name is dropped.
        if (!TextUtils.isEmpty(retrialMonitorId)) {
            map.put("censorAuditorId", retrialMonitorId);
            map.put("censorAuditor", retrialMonitor);
        } else {
            // Both keys are always present, sent as empty strings when there is no id, so the
            // request shape stays the same.
            map.put("censorAuditorId", "");
            map.put("censorAuditor", "");
        }
        // mainGuid is put in as given; HashMap accepts null, so no check happens here.
        map.put("mainGuid", mainGuid);
        // The organisation code is read when the request is built, not when the instance is
        // created.
        map.put("orgCode", BizInfos.getOrgCode());
        NetClient.getInstance()
                .initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .submitManuscript(map)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        if ((response.code() != 200) || (response.body() == null) || !response.body().isStatus()) {
                            if (listener != null) {
                                // Submission uses its own fixed failure and success texts instead
                                // of the copy defaults.
                                listener.fail(((response.body() == null) || TextUtils.isEmpty(response.body().getMsg()) ? "提交失败！" : response.body().getMsg()));
                            }
                            return;
                        }
                        if (listener != null) {
                            listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "提交成功！" : response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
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
     * Both lists are turned into JSON strings and sent as two separate arguments, list first and
     * then postList.
     */
    public void batch(List<String> list, List<String> postList) {
        // A separate Gson instance is created for each serialization; an empty list becomes [].
        String target = new Gson().toJson(list);
        String post = new Gson().toJson(postList);
        NetClient.getInstance()
                .initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .batchDistribute(target, post)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        if ((response.code() != 200) || (response.body() == null) || !response.body().isStatus()) {
                            if (listener != null) {
                                // The fixed texts used when msg is empty are specific to this
                                // distribution request.
                                listener.fail(((response.body() == null) || TextUtils.isEmpty(response.body().getMsg()) ? "签发失败！" : response.body().getMsg()));
                            }
                            return;
                        }
                        if (listener != null) {
                            listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "签发成功！" : response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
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
     * Builds a form map for auditManuscript without checking any value; the retrialMonitor
     * parameters are sent under the nominator keys, not the censorAuditor keys that submit uses.
     */
    public void audit(String mainGuid, int censorPass, String retrialNote, String retrialMonitorId, String retrialMonitor) {
        Map<String, Object> map = new HashMap<>();
        map.put("mainGuid", mainGuid);
        // censorPass is boxed as an Integer and stored unchanged; this method does not limit it to
        // any range of values.
        map.put("censorResultType", censorPass);
        // The note is sent as given, including null or empty, since nothing here checks it.
        map.put("censorOpinion", retrialNote);
        map.put("nominatorId", retrialMonitorId);
        map.put("nominator", retrialMonitor);
        // orgCode is added in both submit and audit, read from BizInfos when each request is
        // built.
        map.put("orgCode", BizInfos.getOrgCode());
        NetClient.getInstance()
                .initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .auditManuscript(map)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        if ((response.code() != 200) || (response.body() == null) || !response.body().isStatus()) {
                            if (listener != null) {
                                // Audit results use their own fixed default texts when the server
                                // sends no msg.
                                listener.fail(((response.body() == null) || TextUtils.isEmpty(response.body().getMsg()) ? "审核失败！" : response.body().getMsg()));
                            }
                            return;
                        }
                        if (listener != null) {
                            listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "审核成功！" : response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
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
     * Sends mainGuid unchanged to revokeManuscriptMain; success falls back to a fixed revoke text.
     */
    public void revokeManuscriptMain(String mainGuid) {
        NetClient.getInstance()
                .initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .revokeManuscriptMain(mainGuid)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        if ((response.code() != 200) || (response.body() == null) || !response.body().isStatus()) {
                            if (listener != null) {
                                listener.fail(((response.body() == null) || TextUtils.isEmpty(response.body().getMsg()) ? "复制失败！" : response.body().getMsg()));
                            }
                            return;
                        }
                        if (listener != null) {
                            // The fixed revoke text is used only when the server's msg is empty.
                            listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "撤回成功！" : response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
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
     * mainGuid and censorNote go to backCensorTask in that order, and neither is checked before
     * sending.
     */
    public void backCensorTask(String mainGuid, String censorNote) {
        NetClient.getInstance()
                .initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .backCensorTask(mainGuid, censorNote)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        if ((response.code() != 200) || (response.body() == null) || !response.body().isStatus()) {
                            if (listener != null) {
                                // The generic operation texts are used as defaults for both
                                // outcomes of this request.
                                listener.fail(((response.body() == null) || TextUtils.isEmpty(response.body().getMsg()) ? "操作失败！" : response.body().getMsg()));
                            }
                            return;
                        }
                        if (listener != null) {
                            listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" : response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // Network errors are reported the same way here as in every other
                        // reporting method of this class.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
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
